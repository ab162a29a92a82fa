/*
 * Bridges JavaScript in an AgentWeb page to native actions. The page calls api with a Base64 JSON
 * command, which is decoded and dispatched on its MethodName. Each command is either handled here
 * (navigation, dialer, share dialog, Alipay and WeChat pay or auth) or forwarded to the host
 * through WebJsInterfaceCallback. Results that arrive later go back to the page as a hybrid.notify
 * call carrying the command's RequestId and a Base64 JSON payload. request_id, method and
 * jsonObject hold the last command passed to api, so each new call overwrites them.
 */
package com.sybedex.jhagent.utile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sybedex.jhagent.activity.WebViewsActivity;
import com.sybedex.jhagent.application.App;
import com.sybedex.jhagent.bean.CreateUserInfo;
import com.sybedex.jhagent.bean.ShareBean;
import com.sybedex.jhagent.bean.WeChatPayBean;
import com.just.agentweb.AgentWeb;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidInterfaceWeb {

    private AgentWeb agent;
    private Context context;
    private Activity activity;
    /**
     * RequestId of the most recent command; async work copies it into a local first because the
     * next api call replaces it.
     */
    private String request_id;
    private String method;
    private JSONObject jsonObject;
    private MyActivityManager mam;
    /**
     * Message code both handlers accept; messages with any other what value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private String path;
    private String params;
    /**
     * Casts context to Activity, so the caller must pass an Activity.
     */
    public AndroidInterfaceWeb(AgentWeb agent, Context context, MyActivityManager mam, WebJsInterfaceCallback interfaceCallback){
        this.agent = agent;
        this.context = context;
        this.activity = (Activity) context;
        this.interfaceCallback = interfaceCallback;
        this.mam = mam;
    }

    private WebJsInterfaceCallback interfaceCallback;
    /**
     * Implemented by the host screen; api hands it the commands that need UI or results the page
     * waits for.
     */
    public interface WebJsInterfaceCallback{
        void NotifyLogin(String  request_id); //跳绝登陆页
        void PopFindAlter(String  request_id,String title); //弹窗
        void AppPay(String  request_id); //应用内支付
        void SelectPicture(String  request_id,int quality,int max_count,String max_size,int count); //调取相册
        void Oauth2(String  request_id,String scope,int status);
        void SelectUserAddress(String  request_id);
    }
    /**
     * Called by the page's JavaScript on the WebView bridge thread, not the UI thread. Returns an
     * empty string for goHomePage, finishActivity and selectPicture, a Base64 JSON profile or null
     * for getUserProfile, and the params field for nativeActivity. Every other case returns the
     * decoded input itself, including unknown names and unparsable JSON.
     */
    @JavascriptInterface
    public String api(String data){
        // The argument is Base64 of UTF-8 JSON with RequestId, MethodName and Params; Params is
        // read with getString and reparsed, so it may arrive as a nested object or as a JSON
        // string.
        String  json64= Base64Utils.decodeToString(data);
        Log.e("json64",json64);
        try {
             jsonObject = new JSONObject(json64);
            request_id = jsonObject.getString("RequestId");
            method =  jsonObject.getString("MethodName");
            Log.e("sdadazhksdasd",request_id);
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing RequestId or MethodName also lands here, so the switch is skipped and the
            // decoded text is returned.
            method = null;
        }
        if (!TextUtils.isEmpty(method)){
            switch (method) {

                case "goHomePage": //跳转首页
                    UIHelper.showMainActivity(activity);
                    return "";
                case "finishActivity":
                    activity.finish();
                    return "";
                case "selectPicture"://调取相册
                    try {
                        JSONObject json_params = new JSONObject(jsonObject.getString("Params"));
                        String min = json_params.getString("min");
                        // The host receives quality 90, the min value as max_count, an empty
                        // max_size and count 1.
                        interfaceCallback.SelectPicture(request_id, 90, Integer.valueOf(min), "", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return "";
                case "oauth2": //授权
                    try {
                        JSONObject json_params = new JSONObject(jsonObject.getString("Params"));
                        String app = json_params.getString("app");
                        if (app.equals("alipay")) { //支付宝授权
                            String signData = json_params.getString("auth");
                            // Copied so the background thread tags its result with this call's id
                            // even if api runs again.
                            String requestId = request_id;
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    AuthTask alipay = new AuthTask(activity);
                                    // Blocks until the user finishes, which is why it runs on
                                    // payThread; the result map goes to mHandlers, not mHandler.
                                    Map<String, String> result = alipay.authV2(signData, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    msg.getData().putString("RequestId", requestId);
                                    mHandlers.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }else if(app.equals("wechat")){
                            // Sends the WeChat auth request, then tells the host with an empty
                            // scope and status 0.
                            initLogWeChat();
                            interfaceCallback.Oauth2(request_id, "", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "nativeActivity": //app内跳转
                    try {
                        JSONObject json_params = new JSONObject(jsonObject.getString("Params"));
                        String  mode = json_params.getString("mode");
                        String uri = json_params.getString("uri");
                        String  meta = json_params.getString("meta");
                        // The current screen is finished before any navigation below, and it stays
                        // finished even if reading full then fails.
                        if (mode.equals("finish")){
                            activity.finish();
                        }
                        String  full = json_params.getString("full");
                        if (!TextUtils.isEmpty(uri)){
                           String  scheme = uri.substring(0, Math.max(0, uri.indexOf(":")));
                            if (scheme.equals("native")){
                                if(uri.indexOf("?") != -1){
                                    path = uri.substring(uri.indexOf("//")+2, uri.indexOf("?"));
                                }else{
                                    path = uri.substring(uri.indexOf("//")+2);
                                }
                                // app/share is the only path handled; any other native path does
                                // nothing.
                                switch (path) {
                                    case "app/share":
                                        Gson gson = new Gson();
                                        // The whole decoded command, not just Params, is mapped
                                        // onto ShareBean.
                                        ShareBean shareBean = gson.fromJson(json64, ShareBean.class);
                                       ShareDialog shareDialoge = new ShareDialog(activity,shareBean);
                                        shareDialoge.show();
                                        break;
                                }
                            }else{
                                // Non-native URIs open in WebViewsActivity, with uri and full
                                // passed as extras.
                                activity.startActivity(new Intent(activity, WebViewsActivity.class).putExtra("uri", uri).putExtra("full", full));
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return  params;


                case "openCallService":
                    try {
                        JSONObject configJson = new JSONObject(jsonObject.getString("Params"));
                        String mobile = configJson.getString("mobile");
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                        phoneIntent.setData(Uri.parse("tel:" + mobile));
                        context.startActivity(phoneIntent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case "appPay": //支付

                    try {
                        JSONObject json_param = new JSONObject(jsonObject.getString("Params"));
                        String channel = json_param.getString("channel");
                        final String signData = json_param.getString("signData");
                        // The host is notified before channel is checked, so it hears of every
                        // appPay command, even for an unknown channel or an outdated WeChat.
                        interfaceCallback.AppPay(request_id);
                        if(channel.equals("wechat")){
                            // Compares the installed WeChat API level with the one pay needs; if
                            // it is too old, a toast is shown and no request is sent.
                            if(App.wxapi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT){
                                Toast.makeText(activity, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", Toast.LENGTH_SHORT).show();
                                break;
                            }else {
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayReq req = new PayReq();
                                        Gson gson = new Gson();
                                        // The WeChat fields are read from the full decoded command
                                        // via WeChatPayBean rather than from the signData string.
                                        WeChatPayBean weChatPayBean = gson.fromJson(json64, WeChatPayBean.class);
                                        WeChatPayBean.ParamsBean.SignDataBean signDataBean = weChatPayBean.getParams().getSignData();
                                        req.appId = signDataBean.getAppid();
                                        req.partnerId = signDataBean.getPartnerid();
                                        req.prepayId = signDataBean.getPrepayid();
                                        req.nonceStr = signDataBean.getNoncestr();
                                        req.timeStamp = signDataBean.getTimestamp();
                                        req.packageValue = signDataBean.getPackageX();
                                        req.sign = signDataBean.getSign();
                                        App.wxapi.sendReq(req);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }

                        }else if(channel.equals("alipay")){
                            String requestId = request_id;
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    // Blocking pay call; its result map is posted to mHandler
                                    // together with this call's id.
                                    Map<String, String> result = alipay.payV2(signData, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    msg.getData().putString("RequestId", requestId);
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "getUserProfile": //获取用户信息
                    // A profile is returned only when a token is stored; otherwise the page
                    // receives null.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getshare("token"))) {
                        CreateUserInfo user = new CreateUserInfo(SharedPreferencesUtil.getshare("token"),SharedPreferencesUtil.getshare("phone"),SharedPreferencesUtil.getshare("level"),SharedPreferencesUtil.getshare("money"),SharedPreferencesUtil.getshare("agent_num"));
                        // Encoded with NO_WRAP, so the page gets a single-line Base64 string it
                        // must decode.
                        return  Base64Utils.encodeToString(new Gson().toJson(user)) ;
                    }
                    return null;
            }
        }
            return json64;
    }
    /**
     * Forwards a JavaScript function call with string arguments through AgentWeb.
     */
    public void quickCallJs(String callName, String[] args) {
        agent.getJsAccessEntrace().quickCallJs(callName, args);
    }
    /**
     * Maps 1 to a success notice and 0 to an error notice for request_id; any other value sends
     * nothing.
     */
    public void OrderPayFininsh(int result, String request_id) {
        Log.e("zgammm","111111");
        if (result == 1){
            Log.e("zgammm","{\"status\":\"success\",\"message\":\"支付成功\"}");
            quickCallJs("hybrid.notify", new String[]{request_id, Base64Utils.encodeToString("{\"status\":\"success\",\"message\":\"支付成功\"}")});
        }else if (result == 0){
            quickCallJs("hybrid.notify", new String[]{request_id, Base64Utils.encodeToString("{\"status\":\"error\",\"message\":\"支付失败\"}")});
        }
    }
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this object; it turns Alipay pay results into OrderPayFininsh calls.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==SDK_PAY_FLAG){
                PayResult payResult = new PayResult((Map<String,String>)msg.obj);
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                String request_id = msg.getData().getString("RequestId");
                // Only resultStatus 9000 counts as paid; every other status reports failure.
                if(TextUtils.equals(resultStatus,"9000")){
                    // 同步返回需要验证的信息
                    Log.e("zgammm","0000000");
                    OrderPayFininsh(1, request_id);
                }else{
                    OrderPayFininsh(0, request_id);
                }
            }
        }
    };

    /**
     * Same looper rule as mHandler, but it handles Alipay auth results.
     */
    public Handler mHandlers = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==SDK_PAY_FLAG){
                PayResult payResult = new PayResult((Map<String,String>)msg.obj);
                String request_id = msg.getData().getString("RequestId");
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if(TextUtils.equals(resultStatus,"9000")){
                    // 同步返回需要验证的信息
                    Log.e("resultInfo",resultInfo);
                    // The user id is the value after = in the seventh &-separated field, e.g.
                    // a=1&b=2&c=3&d=4&e=5&f=6&uid=7 passes 7 to Oauth2 with status 1.
                    String[] fields = resultInfo.split("&");
                    String userId = fields[6].split("=")[1];
                    interfaceCallback.Oauth2(request_id, userId, 1);

                }else{
                    // Any other auth status tells the page through hybrid.notify with key 400.
                    quickCallJs("hybrid.notify", new String[]{request_id, Base64Utils.encodeToString("{\"key\":\"400\"}")});

                }
            }
        }
    };
    /**
     * Requests the user-info scope, with the fixed tag jhdls_login as state.
     */
    private void initLogWeChat(){
        final SendAuth.Req req= new SendAuth.Req();
        req.scope="snsapi_userinfo";
        req.state="jhdls_login";
        App.wxapi.sendReq(req);
    }
}
