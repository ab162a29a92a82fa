/*
 * Drives sign-in flows under Robolectric from a cold start. These cover the welcome screen's
 * agreement dialog and delayed routing, SMS and password login, registration and password reset
 * through an image captcha, WeChat login with phone binding, and a stale stored token. Tests step
 * the main looper's clock with idleFor to pin down the welcome delay. They read outcomes from the
 * fake backend and from the app's shared preferences. Private helpers at the end chain common
 * steps: register and codeThroughCaptcha pass the captcha dialog, passwordLogin fills the password
 * form, and assertNotStarted drains the started-activity queue to show that a screen never opened.
 */
package com.sybedex.jhagent;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.github.dfqin.grantor.PermissionActivity;
import com.sybedex.jhagent.activity.BindphoneActivity;
import com.sybedex.jhagent.activity.LoginActivity;
import com.sybedex.jhagent.activity.MainActivity;
import com.sybedex.jhagent.activity.SetpasswordActivity;
import com.sybedex.jhagent.activity.WebviewActivity;
import com.sybedex.jhagent.activity.WelcomeActivity;
import com.sybedex.jhagent.activity.ZhuceActivity;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.GetYanzhengutile;
import com.sybedex.jhagent.utile.SharedPreferencesUtil;
import com.sybedex.jhagent.utile.Utiles;
import com.sybedex.jhagent.view.XieyiDialog;
import com.sybedex.jhagent.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, SMS and password login, register, forgotten password, WeChat login and binding. */
public class SignInJobsTest extends AppTestBase {

    @Test
    public void firstRunAgreementAcceptedRoutesToLoginAfterTheWaitAndSecondRunSkipsIt() {
        // With these permissions granted, routing goes straight to login, unlike the
        // denied-permission test, where PermissionActivity opens first.
        grantStartPermissions();
        WelcomeActivity first = startApp();
        Dialog agreement = latestDialog();
        assertTrue(agreement instanceof XieyiDialog && agreement.isShowing());
        click(agreement.findViewById(R.id.yes));
        assertFalse(agreement.isShowing());
        // Accepting stores false under isxiexi in the isFirst preferences. The read defaults to
        // true, so a missing key fails.
        assertFalse(isFirst().getBoolean("isxiexi", true));
        // The routing delay lies between 1400 and 1600 ms: nothing has started at 1400, and login
        // starts once 200 more have passed.
        idleFor(1400);
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(200);
        awaitStarted(LoginActivity.class);
        assertTrue(first.isFinishing());

        WelcomeActivity second = startApp();
        // On the second run no new dialog appears, so the latest dialog is still the first run's
        // agreement, and the same delay leads straight to login.
        assertSame(agreement, latestDialog());
        idleFor(1600);
        awaitStarted(LoginActivity.class);
        assertTrue(second.isFinishing());
    }

    @Test
    public void deniedPermissionsStillRouteToLogin() {
        startApp();
        click(latestDialog().findViewById(R.id.yes));
        idleFor(1600);
        PermissionActivity grantor = follow(PermissionActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(grantor).getLastRequestedPermission();
        assertNotNull(asked);
        // Denies every requested permission with -1, the value of
        // PackageManager.PERMISSION_DENIED.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, -1);
        grantor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle();
        // Even after the dialog shown for the denial is dismissed with its negative button, the
        // app goes on to login.
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        awaitStarted(LoginActivity.class);
    }

    @Test
    public void declineOrBackFinishesWithoutSavingTheAgreement() {
        WelcomeActivity first = startApp();
        Dialog agreement = latestDialog();
        // Declining finishes the welcome screen without routing and without writing the key, so
        // the next start shows a new agreement dialog.
        click(agreement.findViewById(R.id.no));
        assertTrue(first.isFinishing());
        idleFor(1600);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(isFirst().contains("isxiexi"));

        WelcomeActivity second = startApp();
        Dialog again = latestDialog();
        assertNotSame(agreement, again);
        assertTrue(again instanceof XieyiDialog && again.isShowing());
        // The back key on the dialog acts like declining.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(second.isFinishing());
        idleFor(1600);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smsLoginStoresTheSessionSetsThePushAliasAndOpensMain() {
        String phone = newPhone();
        LoginActivity login = startToLogin();
        type(login, R.id.etphonenum, phone);
        click(login, R.id.tv_send_vercode);
        awaitToast("验证码已发送");
        // After a send, the button shows a seconds countdown and stays disabled.
        assertTrue(text(login, R.id.tv_send_vercode).matches("（ \\d+s ）后重发"));
        assertFalse(login.findViewById(R.id.tv_send_vercode).isEnabled());
        type(login, R.id.etyzmnum, backend.smsCode(phone, "sms_login"));
        click(login, R.id.rlxuanze);
        click(login, R.id.login);
        awaitStarted(MainActivity.class);

        int uid = ((Number) backend.account(phone).get("id")).intValue();
        assertEquals(phone, SharedPreferencesUtil.getshare("phone"));
        assertEquals(String.valueOf(uid), SharedPreferencesUtil.getshare("uid"));
        assertFalse(SharedPreferencesUtil.getshare("token").isEmpty());
        // The push alias is the MD5 of the device pseudo-ID, and the alias sequence number is the
        // account's uid.
        assertEquals(Utiles.makeMD5(Utiles.getUniquePsuedoID()), JPushInterface.getAlias());
        assertEquals(uid, JPushInterface.getAliasSequence());
    }

    @Test
    public void loginRefusesUntickedAgreementAndEmptyFieldsAndShowsTheServersMessage() {
        String phone = newPhone();
        LoginActivity login = startToLogin();
        // With no phone entered, the send is refused before any request.
        click(login, R.id.tv_send_vercode);
        awaitToast("请输入手机号");
        type(login, R.id.etphonenum, phone);
        click(login, R.id.tv_send_vercode);
        await("sms code", () -> backend.smsCode(phone, "sms_login") != null);
        String code = backend.smsCode(phone, "sms_login");
        type(login, R.id.etyzmnum, code);
        // The code is correct here, yet login is refused because the agreement is not ticked.
        click(login, R.id.login);
        awaitToast("请先阅读并同意隐私协议");

        click(login, R.id.rlxuanze);
        type(login, R.id.etyzmnum, "");
        click(login, R.id.login);
        awaitToast("账号验证码不能为空");
        click(login, R.id.mmlogin);
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlpass).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.rlyzm).getVisibility());
        click(login, R.id.login);
        awaitToast("账号密码不能为空");
        click(login, R.id.yzmlogin);
        assertEquals(View.GONE, login.findViewById(R.id.rlpass).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlyzm).getVisibility());

        // Choosing between two fixed six-digit values guarantees a code different from the one
        // sent.
        type(login, R.id.etyzmnum, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login);
        awaitToast("验证码错误");
        // Requests complete in order: had the unticked tap posted the good code, Main would be open.
        assertNotStarted(MainActivity.class);
    }

    @Test
    public void registerWithTheImageCaptchaThenPasswordLoginWorks() {
        String phone = newPhone();
        LoginActivity login = startToLogin();
        register(login, phone, "pass-" + phone);
        // The backend must accept the registered password before the app logs in with it.
        assertTrue(backend.checkPassword(phone, "pass-" + phone));
        passwordLogin(login, phone, "pass-" + phone);
        awaitStarted(MainActivity.class);
        assertEquals(phone, SharedPreferencesUtil.getshare("phone"));
    }

    @Test
    public void forgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() {
        String phone = newPhone();
        LoginActivity login = startToLogin();
        register(login, phone, "old-pass");
        click(login, R.id.tvfoget);
        Intent intent = awaitStarted(SetpasswordActivity.class);
        // Type 1 opens the same screen as password recovery, with its own title.
        assertEquals(1, intent.getIntExtra("type", 0));
        SetpasswordActivity reset = launch(intent);
        assertEquals("找回密码", text(reset, R.id.title));
        type(reset, R.id.etphone, phone);
        type(reset, R.id.yzm, codeThroughCaptcha(reset, phone, "forget_pass"));
        type(reset, R.id.etpass, "new-pass");
        click(reset, R.id.zhuce);
        awaitToast("密码修改成功");
        assertTrue(reset.isFinishing());

        passwordLogin(login, phone, "old-pass");
        awaitToast("账号或密码错误");
        assertNotStarted(MainActivity.class);
        // Only the password is retyped: the agreement tick and password mode set by passwordLogin
        // are still in place.
        type(login, R.id.etpasswprd, "new-pass");
        click(login, R.id.login);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void wechatLoginBindsAPhoneOnceThenLogsStraightIn() {
        String phone = newPhone();
        LoginActivity login = startToLogin();
        click(login, R.id.wechat);
        awaitToast("请先阅读并同意隐私协议");
        click(login, R.id.rlxuanze);
        click(login, R.id.wechat); // SendAuth to App.wxapi; the WeChat app is not here

        // Builds the authorisation reply WXEntryActivity receives: error code 0, a code unique to
        // this phone, and the login state string.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-" + phone;
        resp.state = "jhdls_login";
        // WXEntryActivity finishes at once. With no bound phone, the app asks for one and passes
        // an sns_id, and no session token is stored yet.
        assertTrue(launch(wechatReply(WXEntryActivity.class, resp)).isFinishing());
        Intent bind = awaitStarted(BindphoneActivity.class);
        String snsId = bind.getStringExtra("sns_id");
        assertNotNull(snsId);
        assertEquals("", SharedPreferencesUtil.getshare("token"));

        BindphoneActivity binding = launch(bind);
        type(binding, R.id.etphonenum, phone);
        click(binding, R.id.tv_send_vercode);
        await("bind code", () -> backend.smsCode(phone, "bind_mobile") != null);
        type(binding, R.id.etyzmnum, backend.smsCode(phone, "bind_mobile"));
        click(binding, R.id.bindphone);
        awaitStarted(MainActivity.class);
        assertEquals(snsId, backend.account(phone).get("sns_id"));
        assertEquals(phone, SharedPreferencesUtil.getshare("phone"));
        assertFalse(SharedPreferencesUtil.getshare("token").isEmpty());

        // Clearing the user-info preferences ends the session. The same reply then finds the bound
        // account and opens Main directly, restoring uid and token without the bind screen.
        userInfo().edit().clear().commit();
        launch(wechatReply(WXEntryActivity.class, resp));
        awaitStarted(MainActivity.class);
        assertEquals(String.valueOf(backend.account(phone).get("id")), SharedPreferencesUtil.getshare("uid"));
        assertFalse(SharedPreferencesUtil.getshare("token").isEmpty());
        assertNotStarted(BindphoneActivity.class);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity login = startToLogin();
        click(login, R.id.tvtgxy);
        assertEquals(Apiutile.dailixieyi, awaitStarted(WebviewActivity.class).getStringExtra("url"));
        click(login, R.id.tvysxy);
        assertEquals(Apiutile.yinsixieyi, awaitStarted(WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsClearsTheSessionAndShowsLogin() {
        // Seeds a stored session, as phone, uid and token, whose token the backend does not know.
        SharedPreferencesUtil.setshare("13900000000", "1", "bogus-token");
        grantStartPermissions();
        startApp();
        click(latestDialog().findViewById(R.id.yes));
        idleFor(1600);
        // With a stored session the welcome screen opens Main. Main's request with the unknown
        // token then sends it back to login and blanks all three values.
        follow(MainActivity.class);
        awaitStarted(LoginActivity.class);
        assertEquals("", SharedPreferencesUtil.getshare("token"));
        assertEquals("", SharedPreferencesUtil.getshare("uid"));
        assertEquals("", SharedPreferencesUtil.getshare("phone"));
    }

    // ---------------------------------------------------------------- this class's steps

    private void register(LoginActivity login, String phone, String pass) {
        click(login, R.id.tvzhuce);
        ZhuceActivity zhuce = follow(ZhuceActivity.class);
        type(zhuce, R.id.etphone, phone);
        type(zhuce, R.id.yzm, codeThroughCaptcha(zhuce, phone, "register"));
        type(zhuce, R.id.etpass, pass);
        click(zhuce, R.id.zhuce);
        awaitToast("注册成功");
        assertTrue(zhuce.isFinishing());
    }

    /** The image captcha dialog, then the SMS code it sends; returns that code. */
    private String codeThroughCaptcha(Activity screen, String phone, String scene) {
        click(screen, R.id.tvSendVercode);
        // Sending the SMS first opens an image captcha dialog, found as the newest showing dialog
        // that has a confirm button.
        Dialog captcha = shownDialogWith(R.id.queren);
        ImageView pic = captcha.findViewById(R.id.ivpic);
        await("captcha image", () -> pic.getDrawable() != null);
        // No SMS is sent before the captcha is answered, nor after a wrong answer.
        assertNull(backend.smsCode(phone, scene));
        String text = backend.captchaText(GetYanzhengutile.getInstance().captcha_key);
        EditText field = captcha.findViewById(R.id.etyanzhengma);
        // Choosing between two fixed strings guarantees a wrong answer whatever the real captcha
        // text is.
        field.setText(text.equals("AAAA") ? "BBBB" : "AAAA");
        click(captcha.findViewById(R.id.queren));
        awaitToast("图片验证码错误");
        assertNull(backend.smsCode(phone, scene));
        field.setText(text);
        click(captcha.findViewById(R.id.queren));
        await("sms code", () -> backend.smsCode(phone, scene) != null);
        // The countdown must start on the screen before the dialog is closed with its close
        // button.
        await("countdown", () -> text(screen, R.id.tvSendVercode).endsWith("后重发"));
        click(captcha.findViewById(R.id.ivclose));
        assertFalse(captcha.isShowing());
        return backend.smsCode(phone, scene);
    }

    private static void passwordLogin(LoginActivity login, String phone, String pass) {
        click(login, R.id.rlxuanze);
        click(login, R.id.mmlogin);
        type(login, R.id.etphonenum, phone);
        type(login, R.id.etpasswprd, pass);
        click(login, R.id.login);
    }

    private static Dialog shownDialogWith(int id) {
        // The list can hold dialogs shown earlier, so it is searched newest first and each entry
        // must still be showing and contain the view.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog showing with view " + id);
    }

    private void assertNotStarted(Class<? extends Activity> cls) {
        Intent next;
        // Drains every started intent still queued and fails on any that targets the class,
        // leaving the queue empty.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(cls.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
    }

    private void grantStartPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    private SharedPreferences isFirst() {
        // The welcome screen's first-run preferences, where acceptance of the agreement is
        // recorded.
        return app.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
    }

    private SharedPreferences userInfo() {
        // The app's session preferences, named by Apiutile.USER_INFO.
        return app.getSharedPreferences(Apiutile.USER_INFO, Context.MODE_PRIVATE);
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due, so
        // the welcome delay is tested without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
