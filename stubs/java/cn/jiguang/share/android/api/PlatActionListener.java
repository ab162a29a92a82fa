// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for JShare's PlatActionListener (cn.jiguang.share.android.api).
package cn.jiguang.share.android.api;

import java.util.HashMap;

/** The outcome of a share, reported on the main thread. */
public interface PlatActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
