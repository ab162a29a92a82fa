// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for AgentWeb (com.just.agentweb): a WebView added to a parent view, plus the
// few helpers the app calls on it.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Built with AgentWeb.with(activity)...createAgentWeb().ready().go(url). The web view has
 * JavaScript on; the client given to setWebViewClient receives the page callbacks, and a
 * main-frame load error shows the error layout in the parent in place of the web view.
 */
public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class JsInterfaceHolder {
        /** Exposes obj to the page's JavaScript as window[name]. */
        public JsInterfaceHolder addJavaObject(String name, Object obj) {
            webView.addJavascriptInterface(obj, name);
            return this;
        }
    }

    public class JsAccessEntrace {
        /** Runs method('p1','p2',...) in the page (method() with no params); null params pass null. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(',');
                    }
                    js.append(quote(params[i]));
                }
            }
            js.append(')');
            final String script = js.toString();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.post(() -> webView.evaluateJavascript(script, null));
            }
        }

        private String quote(String value) {
            if (value == null) {
                return "null";
            }
            return "'" + value.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r") + "'";
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        /** Takes the web view out of its parent and destroys it. */
        public void onDestroy() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }

    /** The builder chain; every step returns it until go(url) returns the AgentWeb. */
    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient client;
        private int errorLayout;
        private WebView webView;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            return setAgentWebParent(parent, -1, lp);
        }

        /** index -1 adds the web view after the parent's other children. */
        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = lp;
            return this;
        }

        /** The stand-in draws no progress bar; the colours are ignored. */
        public Builder useDefaultIndicator(int color, int height) {
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        /** Accepted and ignored. */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /** The layout shown when the main page fails to load; clickId is unused (callers pass -1). */
        public Builder setMainFrameErrorView(int layoutRes, int clickId) {
            this.errorLayout = layoutRes;
            return this;
        }

        /** Accepted and ignored: navigation is left to the client given to setWebViewClient. */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Accepted and ignored: navigation is left to the client given to setWebViewClient. */
        public Builder interceptUnkownUrl() {
            return this;
        }

        /** Creates the web view and adds it to the parent. */
        public Builder createAgentWeb() {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new ForwardingClient(client, parent, errorLayout));
            if (parent != null) {
                parent.addView(webView, index, layoutParams != null ? layoutParams
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return this;
        }

        public Builder ready() {
            return this;
        }

        /** Loads url (an empty url loads nothing) and returns the AgentWeb. */
        public AgentWeb go(String url) {
            if (webView == null) {
                createAgentWeb();
            }
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }

    /** Passes the page callbacks to the app's client; shows the error layout on a main-frame error. */
    private static class ForwardingClient extends WebViewClient {
        private final WebViewClient target;
        private final ViewGroup parent;
        private final int errorLayout;
        private View errorView;

        ForwardingClient(WebViewClient target, ViewGroup parent, int errorLayout) {
            this.target = target != null ? target : new WebViewClient();
            this.parent = parent;
            this.errorLayout = errorLayout;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return target.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return target.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            target.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            target.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                showError(view);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showError(view);
        }

        /** Hides the web view and puts the error layout at its place in the parent (once). */
        private void showError(WebView view) {
            if (errorView != null || parent == null || errorLayout == 0) {
                return;
            }
            errorView = LayoutInflater.from(view.getContext()).inflate(errorLayout, parent, false);
            int at = parent.indexOfChild(view);
            view.setVisibility(View.GONE);
            parent.addView(errorView, at < 0 ? -1 : at);
        }
    }
}
