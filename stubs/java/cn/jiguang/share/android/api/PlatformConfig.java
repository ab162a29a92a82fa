// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for JShare's PlatformConfig (cn.jiguang.share.android.api).
package cn.jiguang.share.android.api;

/** The app keys given to JShareInterface.init; a platform is usable once its keys are set. */
public class PlatformConfig {

    private String wechatAppId;
    private String wechatSecret;
    private String qqAppId;
    private String qqAppKey;

    public PlatformConfig setWechat(String appId, String appSecret) {
        this.wechatAppId = appId;
        this.wechatSecret = appSecret;
        return this;
    }

    public PlatformConfig setQQ(String appId, String appKey) {
        this.qqAppId = appId;
        this.qqAppKey = appKey;
        return this;
    }

    boolean hasWechat() {
        return wechatAppId != null && !wechatAppId.isEmpty();
    }

    boolean hasQQ() {
        return qqAppId != null && !qqAppId.isEmpty();
    }
}
