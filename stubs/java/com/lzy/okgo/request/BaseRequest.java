// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for OkGo's BaseRequest (com.lzy.okgo.request).
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request being built: url, headers and string parameters, then execute(callback).
 * All requests share one OkHttp client and run one at a time on a single background thread, so
 * they complete in the order they were made; results are delivered on the main thread.
 */
public abstract class BaseRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "okgo-request");
        t.setDaemon(true);
        return t;
    });

    final String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();

    BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Adds the map's entries as parameters; a null map adds nothing, a null value is sent empty. */
    public BaseRequest params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                params.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return this;
    }

    /** Builds the OkHttp request from url, headers and params. */
    abstract Request buildRequest();

    public void execute(final StringCallback callback) {
        callback.onBefore(this);
        EXECUTOR.execute(() -> {
            Call call = null;
            Response response = null;
            String body = null;
            Exception error = null;
            try {
                Request.Builder builder = buildRequest().newBuilder();
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    builder.header(h.getKey(), h.getValue() == null ? "" : h.getValue());
                }
                call = CLIENT.newCall(builder.build());
                response = call.execute();
                ResponseBody rb = response.body();
                String text = rb == null ? "" : rb.string();
                if (response.isSuccessful()) {
                    body = text;
                } else {
                    error = new IOException("HTTP " + response.code() + " " + response.message());
                }
            } catch (IOException | RuntimeException e) {
                error = e;
                response = null;
            }
            final Call c = call;
            final Response r = response;
            final String b = body;
            final Exception ex = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ex == null) {
                    callback.onSuccess(b, c, r);
                } else {
                    callback.onError(c, r, ex);
                }
                callback.onAfter(b, ex);
            });
        });
    }
}
