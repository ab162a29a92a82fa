package com.sybedex.jhagent;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.sybedex.jhagent.activity.LoginActivity;
import com.sybedex.jhagent.activity.MainActivity;
import com.sybedex.jhagent.activity.WelcomeActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in up before the app's API domain is read, the app
 * started as the host starts it, and the user's own steps (taps, typing, waiting for replies).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        BackendServer.start();
    }

    /**
     * The first newPhone is "139" + "00001001" = 13900001001, an 11-digit number. Static, so
     * numbers stay unique across test classes in one JVM.
     */
    private static final AtomicInteger phones = new AtomicInteger(1000);

    protected final BackendServer backend = BackendServer.get();
    protected final Application app = RuntimeEnvironment.getApplication();

    /** A mobile number that no other test has used. */
    protected static String newPhone() {
        return "139" + String.format("%08d", phones.incrementAndGet());
    }

    @After
    public void forgetSubscribers() throws Exception {
        // Activities of an earlier test are never destroyed; a fresh bus keeps them from getting
        // this test's events.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        // A null default makes the next EventBus.getDefault() build a new bus.
        field.set(null, null);
    }

    /** Runs the main looper, waiting for background replies, until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        // 15 s of wall time, because replies arrive on background threads, not on the looper's
        // clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Posts from background replies only run on the main thread when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Gives background threads time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        // Runs what the tap posted, so its effects are visible on return.
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Sets the text only, with no idle: the next click sees it.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(String text) {
        await("toast " + text, () -> ShadowToast.showedToast(text));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the app to start another activity and returns its intent. */
    protected Intent awaitStarted(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        await("start of " + cls.getSimpleName(), () -> {
            Intent next;
            // Drains the queue of started activities: intents before the match are consumed, so
            // wait for starts in the order they happen.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Never null here, because await fails the test before that.
        return found[0];
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() creates, starts, resumes and makes visible.
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity and launches it. */
    protected <T extends Activity> T follow(Class<T> cls) {
        return launch(awaitStarted(cls));
    }

    /** The launcher activity, from the manifest, started as the host starts it. */
    protected WelcomeActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // Tests start from WelcomeActivity. A different launcher fails here first.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        return launch(launch);
    }

    /**
     * What the WeChat app sends back to an entry activity: the reply in the extras, signed the way the
     * WeChat SDK's handleIntent checks it.
     */
    protected Intent wechatReply(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + com.sybedex.jhagent.application.App.APP_ID;
        // Passed unchanged both as an extra and to the checksum below.
        int sdkVersion = 0x27000D41;
        return new Intent(app, entry).putExtras(extras)
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    /** From the start to the login screen: the agreement accepted, the permissions granted. */
    protected LoginActivity startToLogin() {
        // Granted before start, so no permission prompt stands between the agreement and login.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        startApp();
        // The latest dialog right after start is the agreement; accepting it moves on.
        click(latestDialog().findViewById(R.id.yes));
        // Advances the main looper's clock by 1.6 s, running delayed work due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        return follow(LoginActivity.class);
    }

    /** From the start through SMS-code login to the main screen, as a user does it. */
    protected MainActivity loginThroughApp(String phone) {
        LoginActivity login = startToLogin();
        type(login, R.id.etphonenum, phone);
        click(login, R.id.tv_send_vercode);
        // The code is read back from the server by phone and scene. "sms_login" must match the
        // scene the app asks for.
        await("sms code", () -> backend.smsCode(phone, "sms_login") != null);
        type(login, R.id.etyzmnum, backend.smsCode(phone, "sms_login"));
        click(login, R.id.rlxuanze);
        click(login, R.id.login);
        return follow(MainActivity.class);
    }
}
