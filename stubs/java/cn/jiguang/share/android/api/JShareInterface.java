// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for JShare's JShareInterface (cn.jiguang.share.android.api). Nothing is sent
// to any platform.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

/**
 * share(platform, params, listener) answers on the main thread: onComplete when the platform's
 * keys were given to init (WeChat platforms through setWechat, QQ platforms through setQQ) and the
 * params are whole (title, text and url non-empty, share type set), otherwise onError.
 * The last platform name and params are kept; getLastPlatform() and getLastParams() are not part
 * of the app's use: they let a test read back what the app shared.
 */
public class JShareInterface {

    /** The action code reported with every answer (a share). */
    private static final int ACTION_SHARE = 9;

    private static PlatformConfig config;
    private static String lastPlatform;
    private static ShareParams lastParams;

    private JShareInterface() {
    }

    public static void init(Context context, PlatformConfig platformConfig) {
        config = platformConfig;
    }

    /** Accepted and ignored. */
    public static void setDebugMode(boolean debug) {
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        lastPlatform = platformName;
        lastParams = params;
        final Platform platform = new Platform(platformName);
        final boolean ok = isConfigured(platformName) && isWhole(params);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
            } else {
                listener.onError(platform, ACTION_SHARE, 1,
                        new IllegalStateException("platform not configured or share params incomplete"));
            }
        });
    }

    private static boolean isConfigured(String platformName) {
        if (config == null) {
            return false;
        }
        if (Wechat.Name.equals(platformName) || WechatMoments.Name.equals(platformName)) {
            return config.hasWechat();
        }
        if (QQ.Name.equals(platformName) || QZone.Name.equals(platformName)) {
            return config.hasQQ();
        }
        return false;
    }

    private static boolean isWhole(ShareParams p) {
        return p != null && !TextUtils.isEmpty(p.getTitle()) && !TextUtils.isEmpty(p.getText())
                && !TextUtils.isEmpty(p.getUrl()) && p.getShareType() != 0;
    }

    /** For tests: the platform name last given to share (null if none). */
    public static String getLastPlatform() {
        return lastPlatform;
    }

    /** For tests: the params last given to share (null if none). */
    public static ShareParams getLastParams() {
        return lastParams;
    }
}
