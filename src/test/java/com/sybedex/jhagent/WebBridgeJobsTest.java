/*
 * Drives the app's web page activities under Robolectric by acting as the loaded page: the test
 * calls the JavaScript interface registered as "_jh" with Base64-encoded JSON requests and reads
 * the app's answers from the last script the WebView evaluated. Helpers open a page from the Mine
 * grid or the shop list, find the WebView inside ll_webview, and build request payloads. Each test
 * then checks one group of bridge jobs: lifecycle notices, host-limited navigation, offline pages,
 * the profile, dialing, picture upload, WeChat and Alipay authorization and payment, and sharing.
 * Answers have the form hybrid.notify(id, base64), so expectations are built with the same b64
 * helper.
 */
package com.sybedex.jhagent;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.*;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sun.net.httpserver.HttpServer;
import com.sybedex.jhagent.activity.*;
import com.sybedex.jhagent.fragment.*;
import com.sybedex.jhagent.utile.*;
import com.sybedex.jhagent.view.BindDialog;
import com.sybedex.jhagent.wxapi.*;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, the _jh bridge, share and pay; the test plays the page through the bridge the app registered. */
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the Mine grid sits below the header and balances
public class WebBridgeJobsTest extends AppTestBase {
    /**
     * Expected answer for a successful payment; tests compare it only after passing it through
     * b64, the same way the app encodes it.
     */
    private static final String PAID = "{\"status\":\"success\",\"message\":\"支付成功\"}";
    /**
     * Reassigned by each openPage call, so lifecycle steps in a test act on the page opened most
     * recently.
     */
    private ActivityController<WebviewActivity> page;

    private WebviewActivity openPage() {
        // The intent of the activity the app just started is replayed into a fresh controller;
        // setup() takes it through create, start and resume, and idle() then runs whatever the
        // page posted to the main looper.
        page = Robolectric.buildActivity(WebviewActivity.class, awaitStarted(WebviewActivity.class)).setup();
        idle();
        return page.get();
    }

    /** The Mine tab, then the grid entry at this position: the page it opens. */
    private WebviewActivity mineEntry(MainActivity main, int entry) {
        click(main, R.id.lineatwd);
        RecyclerView grid = tab(main, MyFragment.class).findViewById(R.id.recycle);
        // A RecyclerView row has no view holder until it is laid out, so clicking before this wait
        // would dereference null.
        await("grid", () -> grid.findViewHolderForAdapterPosition(entry) != null);
        click(grid.findViewHolderForAdapterPosition(entry).itemView.findViewById(R.id.linear));
        return openPage();
    }

    /**
     * Grid entry 0 is the page the first test expects to load from Apiutile.caogao.
     */
    private WebviewActivity minePage() { return mineEntry(loginThroughApp(newPhone()), 0); }

    private static View tab(MainActivity main, Class<? extends Fragment> cls) {
        // Returns the view of the first attached fragment of that class; an AssertionError naming
        // the class fails the test if the tab was never added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls);
    }

    /**
     * The WebView is taken as the first child of the ll_webview container; the cast fails if the
     * layout places anything else there first.
     */
    private static WebView web(Activity a) { return (WebView) ((ViewGroup) a.findViewById(R.id.ll_webview)).getChildAt(0); }

    private static String loaded(Activity a) { return shadowOf(web(a)).getLastLoadedUrl(); }

    /**
     * Yields null when no interface named "_jh" is registered, which is how the tests see that a
     * foreign host loses the bridge.
     */
    private static AndroidInterfaceWeb bridge(Activity a) { return (AndroidInterfaceWeb) shadowOf(web(a)).getJavascriptInterface("_jh"); }

    /**
     * Only the last evaluated script is kept, so each assertion sees just the most recent notify,
     * not the whole history.
     */
    private static String js(Activity a) { return shadowOf(web(a)).getLastEvaluatedJavascript(); }

    /**
     * Tests expect this to equal the status bar height on pages opened with full "false" and zero
     * with full "true".
     */
    private static int margin(Activity a) { return ((LinearLayout.LayoutParams) a.findViewById(R.id.ll_webview).getLayoutParams()).topMargin; }

    /**
     * NO_WRAP keeps the encoding on one line, so it can match the app's string exactly inside a
     * notify call.
     */
    private static String b64(String s) { return Base64.encodeToString(s.getBytes(UTF_8), Base64.NO_WRAP); }

    /** What a page does: _jh.api(Base64 of {RequestId, MethodName, Params}). */
    private static String call(Activity a, String id, String method, String params) {
        // The return value is the bridge's synchronous reply: Base64 JSON for getUserProfile, null
        // when logged out. idle() afterwards lets the work the call posted, such as dialogs and
        // started activities, take effect before assertions.
        String r = bridge(a).api(payload(id, method, params));
        idle();
        return r;
    }

    private static String payload(String id, String method, String params) {
        // Params is spliced in as raw JSON, so callers pass an object such as {} or a quoted
        // string such as "app_id=1" with its quotes. For example, id u1, method getUserProfile and
        // params {} encode {"RequestId":"u1","MethodName":"getUserProfile","Params":{}}.
        return b64("{\"RequestId\":\"" + id + "\",\"MethodName\":\"" + method + "\",\"Params\":" + params + "}");
    }

    /**
     * meta is spliced raw, as a JSON object or an empty quoted string, while full stays a string,
     * so it reaches the next activity as the extra "true" or "false".
     */
    private static String nav(String uri, String mode, String meta, String full) { return "{\"uri\":\"" + uri + "\",\"mode\":\"" + mode + "\",\"meta\":" + meta + ",\"full\":\"" + full + "\"}"; }

    /** What the Alipay SDK (not here) hands back to the bridge's handler. */
    private static void alipay(Handler handler, String status, String result) {
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", status); r.put("result", result); r.put("memo", "");
        // Message 1001 carries a map with resultStatus, result and memo; the same shape goes to
        // the authorization handler (mHandlers) and to the payment handler (mHandler).
        handler.sendMessage(handler.obtainMessage(1001, r));
        idle();
    }

    private static WebResourceRequest get(String url) {
        // A bare main-frame GET with no headers, enough for shouldInterceptRequest to decide by
        // URL alone.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void mineGridPageLoadsWithBridgeAndHearsStartAndStop() {
        WebviewActivity web = minePage();
        assertEquals(Apiutile.caogao, loaded(web));
        assertNotNull(bridge(web));
        // Opening the page already produces the onRestart notice; stopping produces onStop, and
        // restarting produces onRestart again.
        assertEquals("hybrid.notify('onRestart')", js(web));
        page.pause().stop();
        assertEquals("hybrid.notify('onStop')", js(web));
        page.restart().resume();
        assertEquals("hybrid.notify('onRestart')", js(web));
        page.pause().stop().destroy();
        // After destroy the page must no longer be an EventBus subscriber, or later events would
        // reach a dead activity.
        assertFalse(EventBus.getDefault().isRegistered(web));
    }

    @Test
    public void shopPageBridgeFollowsNavigationToOwnHostsOnly() {
        String phone = newPhone();
        MainActivity main = loginThroughApp(phone);
        // The shop is added before the home list is shown; the test expects its row at adapter
        // position 1.
        int id = backend.addShop(phone, "老王面馆", 1, 3);
        click(main, R.id.lineatwd);
        click(main, R.id.lineatsy);
        RecyclerView shops = tab(main, HomeFragment.class).findViewById(R.id.recycle);
        await("shop row", () -> shops.findViewHolderForAdapterPosition(1) != null);
        click(shops.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llshop));
        WebviewActivity web = openPage();
        // The id goes into an unencoded JSON query parameter as a string, for example {"id":"7"}.
        assertEquals(Apiutile.domainh5Url + "settled_pass.html?params={\"id\":\"" + id + "\"}", loaded(web));
        assertNotNull(bridge(web));
        WebViewClient client = shadowOf(web(web)).getWebViewClient();
        // The client returns true and loads the URL itself; leaving the app's hosts removes the
        // bridge, and returning to Apiutile.help adds it back.
        assertTrue(client.shouldOverrideUrlLoading(web(web), "https://other.example/a.html"));
        assertEquals("https://other.example/a.html", loaded(web));
        assertNull(bridge(web));
        client.shouldOverrideUrlLoading(web(web), Apiutile.help);
        assertEquals(Apiutile.help, loaded(web));
        assertNotNull(bridge(web));
    }

    @Test
    public void agreementPageIsServedOfflineAndGetsNoProfileLoggedOut() {
        click(startToLogin(), R.id.tvysxy);
        WebviewActivity web = openPage();
        assertEquals(Apiutile.yinsixieyi, loaded(web));
        WebViewClient client = shadowOf(web(web)).getWebViewClient();
        // The agreement URL is answered from local HTML rather than the network, while the help
        // URL returns null and is left to load normally.
        WebResourceResponse offline = client.shouldInterceptRequest(web(web), get(Apiutile.yinsixieyi));
        assertEquals("text/html", offline.getMimeType());
        // The \A delimiter makes the Scanner read the whole stream as one token.
        assertTrue(new Scanner(offline.getData(), "UTF-8").useDelimiter("\\A").next().contains("<h1>隐私协议</h1>"));
        assertNull(client.shouldInterceptRequest(web(web), get(Apiutile.help)));
        // Without a login the profile call answers null instead of an encoded object.
        assertNull(call(web, "u0", "getUserProfile", "{}"));
    }

    @Test
    public void bridgeGivesProfileDialsGoesHomeAndCloses() throws Exception {
        String phone = newPhone();
        MainActivity main = loginThroughApp(phone);
        backend.setMember(phone, 2, 1900000000L, 1, "88.5");
        WebviewActivity web = mineEntry(main, 6);
        // Waits for the Mine tab to show the new member type, so the app has refreshed member data
        // before the page asks for it.
        await("profile", () -> "中级代理商".equals(((TextView) tab(main, MyFragment.class).findViewById(R.id.types)).getText().toString()));
        // The reply is decoded with flag 0 (Base64.DEFAULT) and parsed as JSON.
        JSONObject profile = new JSONObject(new String(Base64.decode(call(web, "u1", "getUserProfile", "{}"), 0), UTF_8));
        assertEquals(phone, profile.getString("phone"));
        assertNotEquals("", profile.getString("token"));
        assertEquals(SharedPreferencesUtil.getshare("token"), profile.getString("token"));
        assertEquals("2", profile.getString("level"));
        // Money is given with two decimals, 88.5 becoming "88.50", and agent_num zero-pads the
        // account id to six digits, 42 becoming "000042".
        assertEquals("88.50", profile.getString("money"));
        assertEquals(String.format("%06d", (Integer) backend.account(phone).get("id")), profile.getString("agent_num"));

        call(web, "c1", "openCallService", "{\"mobile\":\"4001234567\"}");
        Intent dial = shadowOf(app).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        call(web, "h1", "goHomePage", "{}");
        awaitStarted(MainActivity.class);
        // goHomePage starts MainActivity but leaves this page running; only finishActivity
        // finishes it.
        assertFalse(web.isFinishing());
        call(web, "f1", "finishActivity", "{}");
        assertTrue(web.isFinishing());
    }

    @Test
    public void nativeActivityOpensOtherPagesInWebViewsActivity() {
        WebviewActivity web = minePage();
        String own = Apiutile.domainh5Url + "wallet.html";
        call(web, "n1", "nativeActivity", nav(own, "", "\"\"", "false"));
        Intent next = awaitStarted(WebViewsActivity.class);
        assertEquals(own, next.getStringExtra("uri"));
        assertEquals("false", next.getStringExtra("full"));
        WebViewsActivity inner = launch(next);
        assertEquals(own, loaded(inner));
        assertNotNull(bridge(inner));
        // A page opened with full "false" pads its WebView down by the status bar height.
        assertTrue(ImmersionBar.getStatusBarHeight(inner) > 0);
        assertEquals(ImmersionBar.getStatusBarHeight(inner), margin(inner));
        assertFalse(web.isFinishing());
        call(web, "n3", "nativeActivity", nav("wallet.html", "", "\"\"", "false"));
        // A relative uri is passed through as given, without the domain prefixed.
        assertEquals("wallet.html", awaitStarted(WebViewsActivity.class).getStringExtra("uri"));
        // An intent carrying only uri, with no full extra, still loads and still unregisters from
        // EventBus on destroy.
        ActivityController<WebViewsActivity> bare = Robolectric.buildActivity(WebViewsActivity.class,
                new Intent(app, WebViewsActivity.class).putExtra("uri", own)).setup();
        assertEquals(own, loaded(bare.get()));
        bare.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(bare.get()));

        // Mode "finish" closes the calling page; the foreign host gets no bridge, and full "true"
        // leaves no top margin.
        call(web, "n2", "nativeActivity", nav("https://other.example/p.html", "finish", "\"\"", "true"));
        WebViewsActivity foreign = follow(WebViewsActivity.class);
        assertEquals("https://other.example/p.html", loaded(foreign));
        assertNull(bridge(foreign));
        assertEquals(0, margin(foreign));
        assertTrue(web.isFinishing());
    }

    @Test
    public void selectPictureOffersAlbumOrCameraThenUploadsThePick() throws Exception {
        WebviewActivity web = minePage();
        call(web, "s1", "selectPicture", "{\"min\":\"1\"}");
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The picker first offers two items, album then camera; item 0 starts the PictureSelector
        // activity for a result.
        assertEquals(Arrays.asList("相册", "拍照"), Arrays.asList(shadowOf(choice).getItems()));
        shadowOf(choice).clickOnItem(0);
        idle();
        ShadowActivity.IntentForResult album = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", album.intent.getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath("/sdcard/DCIM/pick.jpg");
        // putIntentResult builds the result data the selector would return, so the page receives
        // one picked image path.
        shadowOf(web).receiveResult(album.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload token comes from the backend; the Qiniu SDK (its servers are not here) refuses it.
        awaitToast("提交失败");
    }

    @Test
    public void wechatOauthSendsAuthAndHandsTheCodeToThePage() throws Exception {
        WebviewActivity web = minePage();
        // WeChat installed as its SDK checks it: the package signed with WeChat's certificate.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        // The signature is read from the SDK's own constant, so its installed-and-signed check for
        // WeChat passes.
        wx.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);

        call(web, "w1", "oauth2", "{\"app\":\"wechat\"}");
        // A one-element array lets the lambda store the intent it found; activities outside the
        // WeChat package are skipped until the auth request appears.
        Intent[] sent = new Intent[1];
        await("SendAuth to WeChat", () -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(sent[0].getComponent().getPackageName()));
        // The request is rebuilt from the intent extras to check the scope and state the app asked
        // for.
        SendAuth.Req req = new SendAuth.Req(sent[0].getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("jhdls_login", req.state);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-7";
        resp.state = "jhdls_login";
        launch(wechatReply(WXEntryActivity.class, resp));
        // The reply's code is relayed to the page under the id of the oauth2 call, w1.
        assertEquals("hybrid.notify('w1','" + b64("{\"code\":\"wx-code-7\"}") + "')", js(web));
    }

    @Test
    public void alipayAuthResultOpensBindDialogThatBindsWithTheSmsCode() {
        String phone = newPhone();
        WebviewActivity web = mineEntry(loginThroughApp(phone), 0);
        // Result 6001 is not success, so the page gets key 400 and no bind dialog opens.
        alipay(bridge(web).mHandlers, "6001", "");
        assertTrue(js(web).endsWith(",'" + b64("{\"key\":\"400\"}") + "')"));
        assertFalse(latestDialog() instanceof BindDialog);

        // Status 9000 with a user_id in the result opens the bind dialog.
        alipay(bridge(web).mHandlers, "9000", "a=1&b=2&c=3&d=4&e=5&f=6&user_id=2088102177346421");
        BindDialog bind = (BindDialog) latestDialog();
        click(bind.findViewById(R.id.sendcode));
        await("sms code", () -> backend.smsCode(phone, "bind_alipay") != null);
        String code = backend.smsCode(phone, "bind_alipay");
        EditText field = bind.findViewById(R.id.etcode);
        // Picks whichever of two fixed codes differs from the real one, so the first attempt is
        // always wrong.
        field.setText(code.equals("000000") ? "111111" : "000000");
        click(bind.findViewById(R.id.yes));
        awaitToast("验证码错误");
        assertTrue(bind.isShowing());
        field.setText(code);
        click(bind.findViewById(R.id.yes));
        awaitToast("绑定成功");
        assertFalse(bind.isShowing());
        assertEquals(Collections.singletonMap("2", "2088102177346421"), backend.account(phone).get("pay_bindings"));
        // After a successful binding the page is told onRestart.
        assertEquals("hybrid.notify('onRestart')", js(web));
    }

    @Test
    public void appPayTellsThePageWhatWeChatAndAlipayAnswer() {
        WebviewActivity web = minePage();
        call(web, "p1", "appPay", "{\"channel\":\"wechat\",\"signData\":{\"prepayid\":\"wx201\"}}");
        // Without WeChat installed the app shows a toast, yet a later WeChat pay reply is still
        // relayed to the page.
        awaitToast("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
        launch(wechatReply(WXPayEntryActivity.class, new PayResp()));
        // A default PayResp has errCode 0 and is relayed to p1 as success.
        assertEquals("hybrid.notify('p1','" + b64(PAID) + "')", js(web));
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        launch(wechatReply(WXPayEntryActivity.class, cancelled));
        awaitToast("支付取消");
        // A cancel (errCode -2) shows a toast but sends nothing new to the page, so the last
        // script is unchanged.
        assertEquals("hybrid.notify('p1','" + b64(PAID) + "')", js(web));

        alipay(bridge(web).mHandler, "4000", "");
        // Only the encoded tail is checked, since this answer is not tied to a request id made
        // here.
        assertTrue(js(web).endsWith(",'" + b64("{\"status\":\"error\",\"message\":\"支付失败\"}") + "')"));
        alipay(bridge(web).mHandler, "9000", "out_trade_no=1");
        assertTrue(js(web).endsWith(",'" + b64(PAID) + "')"));
    }

    @Test
    public void alipayAnswersGoToTheCallThatAskedThoughAnotherCameBetween() {
        WebviewActivity web = minePage();
        // The Alipay SDK answers at once here (no Alipay app): a failed payment and a failed authorization.
        bridge(web).api(payload("a1", "appPay", "{\"channel\":\"alipay\",\"signData\":\"app_id=1\"}"));
        bridge(web).api(payload("u1", "getUserProfile", "{}"));
        await("pay answer", () -> js(web).startsWith("hybrid.notify('a1',"));
        assertEquals("hybrid.notify('a1','" + b64("{\"status\":\"error\",\"message\":\"支付失败\"}") + "')", js(web));
        bridge(web).api(payload("o1", "oauth2", "{\"app\":\"alipay\",\"auth\":\"apiname=x\"}"));
        bridge(web).api(payload("u2", "getUserProfile", "{}"));
        await("authorization answer", () -> js(web).startsWith("hybrid.notify('o1',"));
        assertEquals("hybrid.notify('o1','" + b64("{\"key\":\"400\"}") + "')", js(web));
    }

    @Test
    public void shareSheetPassesThePageMetaToEachTargetAndCloses() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 PNG lets the test tell a downloaded image from a passed-on URL by its width.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 binds the loopback server to any free port, read back when building the logo URL.
        HttpServer logos = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        logos.createContext("/logo.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        logos.start();
        try {
            WebviewActivity web = minePage();
            String logo = "http://127.0.0.1:" + logos.getAddress().getPort() + "/logo.png";
            String link = "https://h5.example/s.html";
            // Each target pairs a button id with the platform name expected; null marks buttons
            // that close the sheet without sharing.
            Object[][] targets = {{R.id.wechat, "Wechat"}, {R.id.wxcircle, "WechatMoments"}, {R.id.qq, "QQ"}, {R.id.qzone, "QZone"},
                    {R.id.quxiao, null}, {R.id.views, null}};
            for (Object[] target : targets) {
                ShareParams before = JShareInterface.getLastParams();
                // A title unique to each target lets the wait tell this share from the previous
                // one.
                String title = "招募代理商-" + target[1];
                String meta = "{\"title\":\"" + title + "\",\"description\":\"江湖工匠\",\"link\":\"" + link + "\",\"logo\":\"" + logo + "\"}";
                call(web, "sh", "nativeActivity", nav("native://app/share", "", meta, "true"));
                Dialog sheet = latestDialog();
                assertTrue(sheet.isShowing());
                click(sheet.findViewById((Integer) target[0]));
                assertFalse(sheet.isShowing());
                if (target[1] == null) {
                    // Closing the sheet must leave the last share parameters untouched.
                    assertSame(before, JShareInterface.getLastParams());
                    continue;
                }
                await("share to " + target[1], () -> JShareInterface.getLastParams() != null && title.equals(JShareInterface.getLastParams().getTitle()));
                ShareParams shared = JShareInterface.getLastParams();
                assertEquals(target[1], JShareInterface.getLastPlatform());
                assertEquals("江湖工匠", shared.getText());
                assertEquals(link, shared.getUrl());
                // WeChat targets receive the downloaded bitmap, while QQ and QZone receive the
                // logo URL.
                if (target[1].toString().startsWith("Wechat")) assertEquals(40, shared.getImageData().getWidth());
                else assertEquals(logo, shared.getImageUrl());
            }
            awaitToast("分享成功");
            assertFalse(ShadowToast.showedToast("分享失败"));
        } finally {
            // The server is stopped even when an assertion fails, so the port is released.
            logos.stop(0);
        }
    }
}
