/*
 * Sets up process-wide services when the application starts. It stores the application context in
 * a static field for getContext and sets the dialog library style. It then registers the WeChat
 * API, JPush and JShare, in that order. APP_ID is used both for the WeChat registration and for
 * the WeChat entry in the JShare platform config.
 */
package com.sybedex.jhagent.application;

import android.app.Application;
import android.content.Context;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jpush.android.api.JPushInterface;

import com.kongzue.dialog.v2.DialogSettings;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {
    public static Context context;
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static IWXAPI wxapi;


    @Override
    public void onCreate() {
        super.onCreate();
        DialogSettings.style = 2;
        // This is set before the init calls, so getContext is non-null by the time they run.
        context = getApplicationContext();

        initWeChat();
        initpush();
        initJShare();
    }

    public static Context getContext() {
        return context;
    }

    private void initWeChat() {
        wxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // APP_ID is registered on the static wxapi, which other classes can reach through App.
        wxapi.registerApp(APP_ID);
    }

    /**
     * 极光推送
     */
    private void initpush() {
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush

        //动态申请权限
        JPushInterface.requestPermission(this);
        //最多保留最近3条通知
        JPushInterface.setLatestNotificationNumber(this, 3);
    }

    ///初始化极光分享
    private void initJShare() {
        PlatformConfig config = new PlatformConfig();
        config.setWechat(APP_ID, APP_SECRET);
        config.setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        JShareInterface.setDebugMode(true);
        // The config carrying the WeChat and QQ credentials goes into init, so it has to be filled
        // before this call.
        JShareInterface.init(this, config);
    }
}
