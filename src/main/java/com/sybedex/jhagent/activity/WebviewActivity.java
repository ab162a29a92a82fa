/*
 * Hosts one web page in an AgentWeb view and acts as that page's native bridge. onCreate loads the
 * "url" extra and attaches the "_jh" JavaScript object only when NetworkDomainUtil.checkDomainName
 * accepts that URL. The custom WebViewClient repeats the check on each in-page navigation and can
 * answer resource requests from files under the assets "dist" folder. Page requests arrive through
 * the AndroidInterfaceWeb callbacks, which store request_ids. Replies from the image picker and
 * upload, the binding dialog and EventBus events are later sent back through hybrid.notify with
 * that id and a Base64 payload. All these flows share request_ids, so a newer request replaces the
 * id that an older one would answer to.
 */
package com.sybedex.jhagent.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.utile.AndroidInterfaceWeb;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.Base64Utils;
import com.sybedex.jhagent.utile.EventBusUtil;
import com.sybedex.jhagent.utile.EventNumber;
import com.sybedex.jhagent.utile.GlideEngine;
import com.sybedex.jhagent.utile.MyActivityManager;
import com.sybedex.jhagent.utile.NetworkDomainUtil;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.sybedex.jhagent.utile.StatusBarUtil;
import com.sybedex.jhagent.view.BindDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.kongzue.dialog.v2.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends AppCompatActivity {
    @BindView(R.id.ll_webview)
    LinearLayout llWebview;
    /**
     * Created once in onCreate; the lifecycle methods and quickCallJs use it without a null check,
     * so they rely on onCreate having completed.
     */
    public AgentWeb mAgentWeb;
    /**
     * Bridge object exposed to page script as "_jh"; it stays null until onCreate builds it, and
     * updateJsInterface removes the interface instead of adding it while this is null.
     */
    private AndroidInterfaceWeb mWebInterface;
    private String uri;

    private String jsonBase64Value;
    BindDialog dialog;

    /**
     * Id of the most recent picture, pay or Oauth2 request; every reply that answers a request is
     * sent under this one id, so only the latest request gets an answer.
     */
    private String request_ids;

    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri> mValueCallback;

    /**
     * Shared activity stack; this activity is pushed onto it in onCreate and the same instance is
     * handed to the bridge.
     */
    private MyActivityManager mam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mam = MyActivityManager.getInstance();
        mam.pushOneActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // getColor(int, Theme) exists only from API 23 (M); older devices fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.black, getTheme()));
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        }

        // Registered before any picker or pay flow can start, so receiveEvent can deliver login
        // and pay results; onDestroy unregisters.
        EventBusUtil.register(this);
        uri = getIntent().getStringExtra("url");
        // Fills offlineResources with the names under assets/dist before the first page load
        // starts.
        fetchOfflineResources();
        // Builds the web view inside llWebview, filling its parent, with an indicator color and
        // height of 0 and the custom webViewClient, and starts loading uri at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWebview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(0, 0)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(uri);
        // A WebView holds only one chrome client, so this plain WebChromeClient replaces whichever
        // one AgentWeb set while building.
        mAgentWeb.getWebCreator().getWebView().setWebChromeClient(new WebChromeClient());
        if (mAgentWeb != null) {
            // Callbacks only record request_ids and, for pictures and Oauth2, open native UI;
            // NotifyLogin, SelectUserAddress and PopFindAlter do nothing, and the picker below
            // uses fixed settings regardless of SelectPicture's quality and count arguments.
            mWebInterface = new AndroidInterfaceWeb(mAgentWeb, this, mam, new AndroidInterfaceWeb.WebJsInterfaceCallback() {
                @Override
                public void NotifyLogin(String request_id) {

                }

                @Override
                public void SelectPicture(String request_id, int quality, int max_count, String max_size, int count) {
                    request_ids = request_id;
                    showOptions();
                }

                @Override
                public void SelectUserAddress(String request_id) {

                }

                // Only stores the id; the pay outcome comes later as EVENT_WX_PAY_SUCCESS and is
                // answered in OrderPayFininsh under this id.
                @Override
                public void AppPay(String request_id) {
                    request_ids = request_id;
                }

                @Override
                public void Oauth2(String request_id, String scope, int status) {
                    request_ids = request_id;
                    // Only status == 1 opens the binding dialog; any other value just records the
                    // request id.
                    if (status == 1) {
                        openDialog(scope);
                    }
                }

                @Override
                public void PopFindAlter(String request_id, String title) {

                }

            });
            try {
                // "_jh" is attached only when the starting URL passes checkDomainName; a
                // URISyntaxException is logged and leaves the page without the bridge.
                if (NetworkDomainUtil.checkDomainName(uri)) {
                    mAgentWeb.getJsInterfaceHolder().addJavaObject("_jh", mWebInterface);
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Names of the direct children of assets/dist; a subfolder such as dist/js appears as its own
     * name, not as the files inside it.
     */
    private final Set<String> offlineResources = new HashSet<>();

    public void fetchOfflineResources() {
        AssetManager assetManager = getAssets();
        try {
            String[] files = assetManager.list("dist");
            if (files != null) {
                Collections.addAll(offlineResources, files);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialised with the field, before onCreate runs, so it already exists when the AgentWeb
     * builder receives it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Each navigation the page triggers first gets its "_jh" exposure updated for the target
        // URL and is then reloaded in this same view; returning true stops the WebView from also
        // handling it.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            updateJsInterface(view, url);
            view.loadUrl(url);
            return true;
        }

        // Attaches the bridge when the URL passes checkDomainName and both AgentWeb and the bridge
        // exist; otherwise it removes the bridge, so a page from a rejected domain loads without
        // "_jh". A URISyntaxException counts as a failed check. WebView applies an interface
        // change on the next page load, which is why this runs before view.loadUrl.
        private void updateJsInterface(WebView view, String url) {
            boolean checkDomainName = false;
            try {
                checkDomainName = NetworkDomainUtil.checkDomainName(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (checkDomainName && mAgentWeb != null && mWebInterface != null) {
                mAgentWeb.getJsInterfaceHolder().addJavaObject("_jh", mWebInterface);
            } else {
                view.removeJavascriptInterface("_jh");
            }
        }

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        // Serves bundled offline copies of page resources from assets when available
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Interception runs only while Apiutile.status is true; returning null, here and on
            // every miss below, lets the WebView fetch the resource normally. WebView calls this
            // method off the main thread.
            if (Apiutile.status) {
                String path = request.getUrl().getPath();
                // Only the last path segment is used: for /static/js/app.1.js the name is
                // app.1.js, and a path ending in "/" gives an empty name that is passed through.
                int lastSlashIndex = path.lastIndexOf("/");
                if (lastSlashIndex == -1) {
                    return null;
                }
                String fileName = path.substring(lastSlashIndex + 1);
                if (TextUtils.isEmpty(fileName)) {
                    return null;
                }
                // Only .js, .css, .html, .png, .jpg, .jpeg and .webp names get a type; any other
                // name yields "" and is not intercepted.
                String mimeType = getMimeType(fileName);
                if (TextUtils.isEmpty(mimeType)) {
                    return null;
                }
                // The asset folder depends only on type and file name, not on the URL's
                // directories, so /a/app.js and /b/app.js both map to dist/js/app.js.
                String filePath = getFilePathByMimeType(mimeType, fileName);
                // This opens the asset a first time just to test it exists, and closes that stream.
                if (!assetsExists(filePath)) {
                    return null;
                }
                try {
                    InputStream inputStream = getAssets().open(filePath);
                    // The opened stream goes to the WebView as the response body; "UTF-8" is
                    // passed as the encoding for every type, images included.
                    return new WebResourceResponse(mimeType, "UTF-8", inputStream);
                } catch (IOException e) {
                    return null;
                }
            } else {
                return null;
            }
        }


        // Maps scripts to dist/js, styles to dist/css, HTML to the dist root and the four image
        // types to the image prefix below; any other type yields null.
        private String getFilePathByMimeType(String mimeType, String fileName) {
            if (mimeType.equals("application/x-javascript")) {
                return "dist/js/" + fileName;
            } else if (mimeType.equals("text/css")) {
                return "dist/css/" + fileName;
            } else if (mimeType.equals("text/html")) {
                return "dist/" + fileName;
            } else if ("image/png".equals(mimeType) || "image/jpg".equals(mimeType) || "image/jpeg".equals(mimeType) || "image/webp".equals(mimeType)) {
                return "distl/img/" + fileName;
            }
            return null;
        }

        // Any exception thrown while opening, a missing file included, gives false.
        private Boolean assetsExists(String assetPath) {
            try {
                getAssets().open(assetPath).close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        // Suffixes are tested in order and case-sensitively, so "LOGO.PNG" gets "" and is not
        // served from assets.
        private String getMimeType(String fileName) {
            return fileName.endsWith(".js") ? "application/x-javascript" :
                    fileName.endsWith(".css") ? "text/css" :
                            fileName.endsWith(".html") ? "text/html" :
                                    fileName.endsWith(".png") ? "image/png" :
                                            fileName.endsWith(".jpg") ? "image/jpg" :
                                                    fileName.endsWith(".jpeg") ? "image/jpeg" :
                                                            fileName.endsWith(".webp") ? "image/webp" : "";
        }

    };


    @Override
    public void onResume() {
        // Each lifecycle callback forwards to AgentWeb's web lifecycle, so the WebView follows the
        // activity's resume, pause and destroy.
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
        // The WebView is torn down before the superclass call, then the EventBus subscription from
        // onCreate is dropped so no more events reach this activity.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the last picker result; only its first item is uploaded.
     */
    private List<LocalMedia> imagesList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK (for example a cancelled pick) is ignored, so the
        // page gets no reply for that request id.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    imagesList = PictureSelector.obtainMultipleResult(data);
                    if (imagesList != null && imagesList.size() > 0) {
                        LocalMedia media = imagesList.get(0);
                        String path = "";
                        // Cropped but not compressed uses the crop output, any compressed image
                        // uses the compressed file, and everything else uses the original path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        // The upload needs a fresh token, so the chosen path goes through getToken
                        // first and is uploaded only when that token arrives.
                        getToken(path);
                    }
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A pending payload is sent once under request_ids and then reset to "" so later starts
        // skip it.
        if (!TextUtils.isEmpty(jsonBase64Value)) {
            quickCallJs("hybrid.notify", request_ids, jsonBase64Value);
            jsonBase64Value = "";
        }

        // Sent on every start, including the first one right after onCreate.
        quickCallJs("hybrid.notify", "onRestart");
    }

    @Override
    public void onStop() {
        super.onStop();
        quickCallJs("hybrid.notify", "onStop");
    }


    /**
     * Calls the named global page function with string arguments through AgentWeb; every reply in
     * this class uses hybrid.notify with either (request id, Base64 payload) or a single lifecycle
     * word.
     */
    public void quickCallJs(String method, String... arg) {
        mAgentWeb.getJsAccessEntrace().quickCallJs(method, arg);
    }


    /**
     * Ordinary events are delivered on the main thread, so receiveEvent can call into the WebView
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * Sticky events, including ones posted before registration in onCreate, arrive here, but
     * receiveStickyEvent does nothing with them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(EventBusUtil.MessageEvent event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        switch (event.getCode()) {
            // EVENT_WX_LOGIN_SUCCESS carries a string that is wrapped as {"code":"..."}, Base64-encoded and
            // sent under the current request id.
            case EventNumber.EVENT_WX_LOGIN_SUCCESS:
                String code = (String) event.getData();
                String value = "{\"code\":\"" + code + "\"}";
                quickCallJs("hybrid.notify", request_ids, Base64Utils.encodeToString(value));
                break;
            // The event data is the pay result string that OrderPayFininsh turns into a reply.
            case EventNumber.EVENT_WX_PAY_SUCCESS:
                String result = (String) event.getData();
                OrderPayFininsh(result);
                break;
        }
    }

    protected void receiveStickyEvent(EventBusUtil.MessageEvent event) {

    }


    /**
     * Only "1" (success status) and "0" (error status) produce a reply, each as Base64 JSON under
     * request_ids; any other value sends nothing.
     */
    public void OrderPayFininsh(String result) {
        if (result.equals("1")) {
            quickCallJs("hybrid.notify", request_ids, Base64Utils.encodeToString("{\"status\":\"success\",\"message\":\"支付成功\"}"));
        } else if (result.equals("0")) {
            quickCallJs("hybrid.notify", request_ids, Base64Utils.encodeToString("{\"status\":\"error\",\"message\":\"支付失败\"}"));
        }
    }

    /**
     * Upload token from the last getToken reply; upimg reads it, so it has to be set before upimg
     * runs.
     */
    private String token = "";

    /**
     * GETs Apiutile.getToken and reads data.token from the JSON reply; a missing field raises
     * JSONException and shows a toast.
     */
    private void getToken(String path) {
        OkgoRequest.OkgoGetWay(this, Apiutile.getToken, new OkgoCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject obj = jsonObject.getJSONObject("data");
                    token = obj.getString("token");
                    // The wait dialog shows only after the token arrives; a token failure uploads
                    // nothing and says so.
                    WaitDialog.show(WebviewActivity.this, "请稍后...");
                    upimg(path);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WebviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Uploads path under a key made from the current epoch milliseconds plus ".jpg" (1234 ms gives
     * "1234.jpg"). On success the page gets the Base64 key under request_ids and then "onRestart";
     * on failure only a toast is shown. The wait dialog is dismissed in both branches.
     */
    public void upimg(String path) {
        String key = System.currentTimeMillis() + ".jpg";
        //初始化一个上传对象
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    WaitDialog.dismiss();
                    quickCallJs("hybrid.notify", request_ids, Base64Utils.encodeToString(key));
                    quickCallJs("hybrid.notify", "onRestart");
                } else {
                    WaitDialog.dismiss();
                    Toast.makeText(WebviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    Log.i("qiniu", "上传失败！");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, new UploadOptions(null, null, false, null, null));
    }

    // 拍照、图库
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择操作");
        final String[] itemName = {"相册", "拍照"};
        builder.setItems(itemName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openxiangce();
                        break;
                    case 1:
                        paizhao();
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * The camera opens only after camera and storage permissions are granted; on denial a toast is
     * shown and the page gets nothing. The photo returns to onActivityResult as CHOOSE_REQUEST.
     */
    private void paizhao() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                PictureSelector.create(WebviewActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .isCamera(true)
                        .enableCrop(false)
                        .compress(true)
                        .cropCompressQuality(90)
                        .minimumCompressSize(800)
                        .freeStyleCropEnabled(true)
                        .rotateEnabled(false)
                        .scaleEnabled(true)
                        .isDragFrame(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void permissionDenied(String[] permission) {
                Toast.makeText(WebviewActivity.this, "请先开启权限", Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * Gallery pick of exactly one image (minimum and maximum 1), compressed and not cropped; the
     * result returns to onActivityResult as CHOOSE_REQUEST. Unlike paizhao, this path requests no
     * permission.
     */
    private void openxiangce() {
        PictureSelector.create(WebviewActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(9)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isPreviewImage(true)
                .isCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .cropCompressQuality(90)
                .minimumCompressSize(800)
                .freeStyleCropEnabled(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Each call builds a new BindDialog into the dialog field, which bindAlipay later dismisses.
     * Yes submits the entered code together with scope, No only closes the dialog, and Back
     * finishes the whole activity, not just the dialog.
     */
    private void openDialog(String scope) {

        dialog = new BindDialog(WebviewActivity.this);

        //设置按钮监听及显示内容
        dialog.setYesOnclickListener("确定", new BindDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String smscode) {
                bindAlipay(smscode, scope);
            }
        });
        dialog.setNoOnclickListener("取消", new BindDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

        //监听点击返回键事件
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes Back so the dialog does not also handle it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }

        });
    }


    //绑定支付宝
    private void bindAlipay(String smscode, String scope) {
        Map<String, String> map = new HashMap<>();
        map.put("channel", "2");
        map.put("user_id", scope);
        map.put("sms_code", smscode);
        OkgoRequest.OkgoPostWay(this, Apiutile.bindalipay, map, new OkgoCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                Toast.makeText(WebviewActivity.this, msg, Toast.LENGTH_SHORT).show();
                quickCallJs("hybrid.notify", "onRestart");
                dialog.dismiss();
            }

            @Override
            public void onFaild(String msg) {
                super.onFaild(msg);
                Toast.makeText(WebviewActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }, 0);

    }
}
