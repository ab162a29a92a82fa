/*
 * Starts the app's screens through explicit intents. The main and login screens replace the whole
 * back stack, and the web page screen receives its address in the "url" extra, which the tests
 * read back to see what a tap opened.
 */
package com.sybedex.jhagent.utile;

import android.content.Context;
import android.content.Intent;

import com.sybedex.jhagent.activity.LoginActivity;
import com.sybedex.jhagent.activity.MainActivity;
import com.sybedex.jhagent.activity.WebviewActivity;

/**
 * 页面跳转
 */
public class UIHelper {

    /**
     * 首页；清掉之前的页面，从任何 context 都能打开
     */
    public static void showMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they empty the current
        // task, so Back from the new screen cannot return to earlier ones.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 登录页；OkgoRequest 在 token 失效时调用，传进来的 context 不一定是 Activity
     */
    public static void showLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开网页，extra "url" 是 url 和 params 直接拼起来，例如 ("client.html?type=", "0")
     */
    public static void showWebView(Context context, String url, String params) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url + params);
        context.startActivity(intent);
    }
}
