// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for OkGo's StringCallback (com.lzy.okgo.callback).
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback for a request whose reply body is read as a string. onBefore runs on the calling
 * thread before the request is sent; the others run on the main thread: onSuccess (2xx) or
 * onError (anything else; response is null for an I/O failure), then onAfter.
 */
public abstract class StringCallback {

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(String s, Exception e) {
    }
}
