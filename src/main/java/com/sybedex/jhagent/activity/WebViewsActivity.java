/*
 * Hosts a web page inside an AgentWeb-managed WebView and connects it to native code through a
 * JavaScript object named _jh and the page function hybrid.notify. onCreate reads the full and uri
 * extras and adjusts the window's bar layout. It then builds the WebView with a custom
 * WebViewClient and exposes _jh only when uri passes NetworkDomainUtil.checkDomainName; each later
 * navigation re-runs that check. Native results reach the page in two ways: EventBus events
 * handled on the main thread, and a pending Base64 payload sent in onStart. Both send request_ids,
 * the id stored by the last Oauth2, AppPay or SelectUserAddress callback, so the page can match a
 * reply to its request.
 */
package com.sybedex.jhagent.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.utile.AndroidInterfaceWeb;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.Base64Utils;
import com.sybedex.jhagent.utile.EventBusUtil;
import com.sybedex.jhagent.utile.EventNumber;
import com.sybedex.jhagent.utile.MyActivityManager;
import com.sybedex.jhagent.utile.NetworkDomainUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewsActivity extends AppCompatActivity {
    private AndroidInterfaceWeb mWebInterface;
    public AgentWeb mAgentWeb;
    private LinearLayout ll_webview;  //webview布局

    private List<LocalMedia> selectList = new ArrayList<>();  //选择图片的结果
    private int SelectMaxNum;//选择的图片张数
    private String OSSAccessKeyId;
    private String policy;
    private String signature;
    private String dir;//oss文件夹名
    private String appopenuri;
    private String uri;
    private String full;
    private MyActivityManager mam;
    private String mimeType;
    private InputStream is;
    /**
     * Base64 payload waiting to be delivered to the page. onStart sends it with request_ids and
     * then resets it to an empty string, so it goes out only once.
     */
    private String jsonBase64Value;
    private final Set<String> offlineResources = new HashSet<>();  //离线资源文件名
    private String scene_selectPicture;
    /**
     * Id of the page request that the next native reply answers. Each Oauth2, AppPay or
     * SelectUserAddress callback overwrites it, so only the most recent request can be answered.
     */
    private String request_ids;
    private StringBuilder stringBuilder = new StringBuilder();
    private boolean isLoading = false;
    int finalIs = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared activity manager, which is also handed to the JS
        // bridge below.
        mam = MyActivityManager.getInstance();
        mam.pushOneActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_web_views);
        EventBusUtil.register(this);
        // With translucent status and navigation bars the content draws under the system bars. The
        // full extra decides whether the page gets a margin to make room for the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 透明导航栏
        ll_webview = findViewById(R.id.ll_webview);
        full = getIntent().getStringExtra("full");
        uri = getIntent().getStringExtra("uri");
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Without a "full" extra the page loads appopenuri when it is set; else the given uri stays.
        if (full != null) {
            // Only the exact string false shifts the web container down by the status bar height,
            // so the page starts below the bar. Any other value keeps the page drawing under the
            // translucent bar.
            if (full.equals("false")) {
                int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_webview.getLayoutParams();
                layoutParams.topMargin = statusBarHeight;
                ll_webview.setLayoutParams(layoutParams);
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
            }
        } else if (appopenuri != null) {
            uri = appopenuri;
        }
        // Fills offlineResources from the assets folder offline_res before the WebView starts
        // loading.
        fetchOfflineResources();
        // Builds the WebView filling ll_webview with the interceptor client below, strict security
        // checks, a custom error page for main-frame failures, and handing pages to other apps
        // disallowed. It then starts loading uri immediately.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(0, 0) // 设置加载进度的颜色
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(uri);
        // Replaces whatever chrome client AgentWeb installed with a plain WebChromeClient, so
        // chrome events get only the platform's default handling from here on.
        mAgentWeb.getWebCreator().getWebView().setWebChromeClient(new WebChromeClient());
        if (mAgentWeb != null) {
            // 与web交互是通过 mAgentWeb.getJsInterfaceHolder().addJavaObject
            mWebInterface = new AndroidInterfaceWeb(mAgentWeb, this,mam,new AndroidInterfaceWeb.WebJsInterfaceCallback() {
                @Override
                public void SelectPicture(String request_id,int quality, int max_count, String max_size, int count) {
                }

                @Override
                public void Oauth2(String request_id,String scope, int status) {
                    request_ids = request_id;
                }

                @Override
                public void NotifyLogin(String request_id) {
                }

                @Override
                public void AppPay(String request_id) {
                    request_ids =request_id;
                }

                @Override
                public void PopFindAlter(String request_id, String title) {
                }

                @Override
                public void SelectUserAddress(String request_id) {
                    request_ids = request_id;
                }
            });
            try {
                // The bridge is added only when checkDomainName returns true for the starting uri.
                // A malformed uri throws URISyntaxException, which is logged, and the page is left
                // without _jh.
                if (NetworkDomainUtil.checkDomainName(uri)){
                    mAgentWeb.getJsInterfaceHolder().addJavaObject("_jh", mWebInterface);
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取离线资源列表
     */
    public void fetchOfflineResources() {
        AssetManager assetManager = getAssets();
        // A null listing adds nothing, and an IOException is only logged, leaving the set empty.
        try {
            String[] listFiles = assetManager.list("offline_res");
            if (listFiles != null) {
                // 将离线资源的信息存在内存
                Collections.addAll(offlineResources, listFiles);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The WebView is paused and resumed together with the activity through AgentWeb's
        // lifecycle wrapper.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the activity is destroyed, and EventBus delivery stops
        // after that.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onStart() {
        super.onStart();
        // A payload stored while the activity was hidden is delivered as soon as it starts again,
        // ahead of the onRestart notice.
        if (!TextUtils.isEmpty(jsonBase64Value)){
            quickCallJs("hybrid.notify",new String[]{request_ids, jsonBase64Value});
            jsonBase64Value = "";
        }
        // Sent on every start, including the first one right after onCreate.
        quickCallJs("hybrid.notify",new String[]{"onRestart"});
    }
    @Override
    public void onStop() {
        // Pairs with the onRestart notice in onStart, so the page can tell when it is hidden.
        super.onStop();
        //这里发送消息
        quickCallJs("hybrid.notify",new String[]{"onStop"});
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it. Nothing here reloads the page, so new
        // extras take effect only where getIntent is read again.
        setIntent(intent);
    }
    public void quickCallJs(String method, String[] params) {
        // Calls the named JavaScript function in the page with params as string arguments, through
        // AgentWeb's JS access entry.
        mAgentWeb.getJsAccessEntrace().quickCallJs(method, params);
    }
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Serves a request from the APK assets when its file name has a known extension and a
            // matching asset exists. Every other case returns null, so the WebView fetches from
            // the network. For example, a path ending in /js/app.js gives fileName app.js, type
            // application/x-javascript and asset path Apiutile.domainh5Url + js/app.js. A path
            // ending in / gives an empty name and is not intercepted.
            String path = request.getUrl().getPath();
            int index = path.lastIndexOf("/");
            if (index == -1) {
                return null;
            }
            // Only the last path segment is kept, and the asset folder then comes from the type.
            // So /a/app.js and /b/c/app.js map to the same asset.
            String fileName = path.substring(index + 1);
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            String mimeType = getMimeType(fileName);
            if (TextUtils.isEmpty(mimeType)) {
                return null;
            }
            String filePath = getFilePathByMimeType(mimeType, fileName);
            if (!assetsExists(filePath)) {
                return null;
            }
            try {
                InputStream is = getAssets().open(filePath);
                // The stream is handed to the WebView to read. Every response is labelled UTF-8,
                // images included.
                return new WebResourceResponse(mimeType, "UTF-8", is);
            } catch (IOException e) {
                return null;
            }

        }

        /**
         * 依据mimeType获取相对目录
         * @param mimeType mime type
         * @param fileName 文件名
         * @return 相对路径
         */
        private String getFilePathByMimeType(String mimeType, String fileName) {
            // Scripts, stylesheets and images go to js/, css/ and img/ under Apiutile.domainh5Url,
            // while html files sit directly under it.
            if (mimeType.equals("application/x-javascript")) {
                return Apiutile.domainh5Url + "js/" + fileName;
            }
            if (mimeType.equals("text/css") ) {
                return Apiutile.domainh5Url + "css/" + fileName;
            }
            if (mimeType.equals("text/html") ) {
                return Apiutile.domainh5Url + fileName;
            }
            if ("image/png".equals(mimeType)
                    ||"image/jpg".equals(mimeType)
                    ||"image/jpeg".equals(mimeType)
                    ||"image/webp".equals(mimeType)) {
                return Apiutile.domainh5Url + "img/" + fileName;
            }
            return null;
        }
        private Boolean assetsExists(String path) {
            try {
                // Opens and closes the asset just to test that it exists; any failure, including a
                // null path, counts as missing.
                getAssets().open(path).close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Refreshes the _jh bridge for the target URL, then loads it in this same WebView.
            // Returning true tells the WebView not to load the URL again itself.
            updateJsInterface(view, url);
            view.loadUrl(url);
            return true;
        }

        private void updateJsInterface(WebView view, String url) {
            // The client is installed before onCreate creates the bridge, so an earlier navigation
            // finds nothing to add or remove.
            if (mWebInterface == null) {
                return;
            }
            boolean allowed;
            try {
                // A URL that cannot be parsed is treated like one that fails the domain check, so
                // the bridge is removed rather than kept from an earlier page.
                allowed = NetworkDomainUtil.checkDomainName(url);
            } catch (URISyntaxException e) {
                allowed = false;
            }
            if (allowed) {
                view.addJavascriptInterface(mWebInterface, "_jh");
            } else {
                view.removeJavascriptInterface("_jh");
            }
        }

        /**
         * 得到MimeType
         */
        private String getMimeType(String name) {
            String mimeType;
            // Matching is by suffix and is case-sensitive, so app.JS gets an empty type and is not
            // intercepted. Note that .jpg maps to image/jpg, while .jpeg maps to image/jpeg.
            if (name.endsWith(".js")) {
                mimeType = "application/x-javascript";
            } else if (name.endsWith(".css")) {
                mimeType = "text/css";
            } else if (name.endsWith(".html"))
                mimeType = "text/html";
            else if (name.endsWith(".png")){
                mimeType = "image/png";
            }else if (name.endsWith(".jpg")){
                mimeType = "image/jpg";
            }else if (name.endsWith(".jpeg")){
                mimeType = "image/jpeg";
            }else if (name.endsWith(".webp")){
                mimeType = "image/webp";
            } else {
                mimeType = "";
            }
            return mimeType;
        }
    };


    //-------------------------------------------------------------------------对js的回调处理-----------------------------------
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        // Event codes not listed here are ignored.
        switch (event.getCode()) {
            case EventNumber.EVENT_WX_BIND_SUCCESS:
                // The bind-success data is taken as a String code, wrapped as {"code":"..."},
                // Base64 encoded and sent with whichever request id was stored last.
                String code = (String) event.getData();
                String request = "{\"code\":\""+code+"\"}";
                quickCallJs("hybrid.notify",new String[]{request_ids, Base64Utils.encodeToString(request)});
                break;
            case EventNumber.EVENT_WX_PAY_SUCCESS:
                String result = (String) event.getData();
                OrderPayFininsh(result);//支付回调
                break;
        }
    }
    public void OrderPayFininsh(String result){
        // Only 1 and 0 produce a reply: a success or an error status JSON with a message, Base64
        // encoded and sent with request_ids. Any other result sends nothing to the page.
        if (result.equals("1")){
            quickCallJs("hybrid.notify",new String[]{request_ids, Base64Utils.encodeToString("{\"status\":\"success\",\"message\":\"支付成功\"}")});
        }else if (result.equals("0")){
            quickCallJs("hybrid.notify",new String[]{request_ids, Base64Utils.encodeToString("{\"status\":\"error\",\"message\":\"支付失败\"}")});

        }
    }
    protected void receiveStickyEvent(EventBusUtil.MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        // Runs on the main thread, where the WebView calls in receiveEvent must happen. Null
        // events are dropped.
        if (event != null)
            receiveEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(EventBusUtil.MessageEvent event) {
        if (event != null)
            receiveStickyEvent(event);
    }
}
