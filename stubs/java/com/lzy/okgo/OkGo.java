// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for OkGo (com.lzy.okgo), built on OkHttp 3.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/** Entry point: OkGo.post(url) / OkGo.get(url); see BaseRequest for how requests run. */
public class OkGo {

    private OkGo() {
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
