// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for OkGo's PostRequest (com.lzy.okgo.request).
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** A POST whose parameters are sent as a form body (application/x-www-form-urlencoded). */
public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            form.add(p.getKey(), p.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
