/*
 * Drives the logged-in user's Mine-tab screens under Robolectric: profile edits, phone change,
 * feedback, settings, logout and account cancellation. Each test checks the result against the
 * fake backend's stored account. Most tests log in and reach their screen through openFromMine,
 * which uses mine to wait for the tab's profile. They then act with click, type and follow, and
 * wait with await for asynchronous work. Image picking goes through pick, which answers the app's
 * gallery request with compressed files written to the cache directory. tapApart keeps
 * PictureSelector's repeat guard from dropping a start, and awaitAlert and pick read whichever
 * dialog Robolectric saw shown last.
 */
package com.sybedex.jhagent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.sybedex.jhagent.activity.*;
import com.sybedex.jhagent.fragment.MyFragment;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.GetYanzhengutile;
import com.sybedex.jhagent.utile.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The profile, phone change, feedback and settings, from the Mine tab. */
public class ProfileSettingsJobsTest extends AppTestBase {

    /** Taps the Mine tab and waits for the account's profile on it; returns the tab's view. */
    private View mine(MainActivity main, String phone) {
        // The lookup below calls get() on the first MyFragment among the attached fragments, so it
        // throws if this tap has not attached one.
        click(main, R.id.lineatwd);
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get().getView();
        // Waiting for this exact text, the account's backend id after the prefix, shows that the
        // profile request has answered for this account, not merely that the tab is visible.
        String shown = "编号：" + backend.account(phone).get("id");
        await("the profile on the Mine tab", () -> text(tab.findViewById(R.id.bianhao)).equals(shown));
        return tab;
    }

    /** Logs in and opens a screen from the Mine tab: its head image (entry -1) or a grid entry. */
    private <T extends Activity> T openFromMine(String phone, int entry, Class<T> screen) {
        View mine = mine(loginThroughApp(phone), phone);
        // A negative entry taps the head image. Otherwise entry is an adapter position in the
        // tab's grid, such as 7 for feedback and 8 for settings in the tests below, and the tap
        // goes to that cell's linear view.
        click(entry < 0 ? mine.findViewById(R.id.headimg) : cell(mine.findViewById(R.id.recycle), entry).findViewById(R.id.linear));
        return follow(screen);
    }

    private static View cell(RecyclerView grid, int position) {
        // Forces a measure and layout pass so the grid binds view holders; without it
        // findViewHolderForAdapterPosition returns null and the line below throws. The width is
        // exactly 1080 pixels. A height spec of 0 is UNSPECIFIED mode, so the grid measures to its
        // content.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The app's own SMS-code login on a login screen it opened. */
    private MainActivity smsLogin(LoginActivity login, String phone) {
        // The code stored before sending is kept so the wait below can tell a freshly sent code
        // from one left by an earlier login of the same phone; Objects.equals also copes with a
        // null first code.
        String used = backend.smsCode(phone, "sms_login");
        type(login, R.id.etphonenum, phone);
        click(login, R.id.tv_send_vercode);
        await("a new sms code", () -> !Objects.equals(used, backend.smsCode(phone, "sms_login")));
        type(login, R.id.etyzmnum, backend.smsCode(phone, "sms_login"));
        // Ticks the agreement, which the login screen requires before it will log in.
        click(login, R.id.rlxuanze);
        click(login, R.id.login);
        return follow(MainActivity.class);
    }

    private static AlertDialog awaitAlert(String title) {
        // The one-element array lets the lambda keep the dialog it matched. Only the latest dialog
        // is checked, and it must still be showing with this exact title.
        AlertDialog[] found = new AlertDialog[1];
        await("dialog " + title, () -> (found[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && found[0].isShowing() && title.equals(String.valueOf(shadowOf(found[0]).getTitle())));
        return found[0];
    }

    /** PictureSelector ignores a start within 800 ms of its last (DoubleUtils); a user's taps are further apart. */
    private static void tapApart() throws Exception {
        // Reads PictureSelector's static last-start time by reflection. The wait then lets real
        // wall-clock time pass beyond 800 ms from that moment.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        long at = last.getLong(null);
        await("a tap apart", () -> System.currentTimeMillis() - at > 800);
    }

    /** Picks the gallery in the choice dialog; the picker started for a result returns these files. */
    private void pick(Activity screen, String... names) throws Exception {
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The first item must be the gallery entry, so a reordered menu fails here instead of
        // picking a different entry.
        assertEquals("相册", String.valueOf(shadowOf(choice).getItems()[0]));
        // Without this wait, a second pick in the same test could start the picker within 800 ms
        // of the first and be ignored.
        tapApart();
        shadowOf(choice).clickOnItem(0);
        IntentForResult[] started = new IntentForResult[1];
        // Takes for-result intents off the screen's queue until one targets
        // PictureSelectorActivity; unrelated intents ahead of it are consumed and discarded.
        await("the picker", () -> (started[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            LocalMedia media = new LocalMedia(); // compressed, as the helper asks
            media.setPath("/sdcard/DCIM/" + name);
            media.setCompressed(true);
            // Each picked file is a real 2048-byte zero-filled file in the cache directory, so
            // code that reads the compressed path finds it. The /sdcard path is only a label.
            media.setCompressPath(write(name, 2048).getPath());
            picked.add(media);
        }
        // Delivering the result with the picker's own intent lets Robolectric match it to the
        // screen's request code. idle then runs the screen's handling on the main looper.
        shadowOf(screen).receiveResult(started[0].intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private File write(String name, int bytes) throws Exception {
        // Writes a zero-filled file of the given size into the app cache directory, replacing any
        // file of that name, and returns it.
        return Files.write(new File(app.getCacheDir(), name).toPath(), new byte[bytes]).toFile();
    }

    @Test
    public void profileSavesNicknameAndSexWhichTheMineTabThenShows() {
        String phone = newPhone();
        MainActivity main = loginThroughApp(phone);
        View mine = mine(main, phone);
        click(mine.findViewById(R.id.headimg));
        MyinfoActivity info = follow(MyinfoActivity.class);
        assertEquals(backend.account(phone).get("nickname"), text(info, R.id.name));
        assertEquals(phone, text(info, R.id.phonenum));
        // A fresh account's profile is expected to show the female value.
        assertEquals("女", text(info, R.id.tvsex));

        type(info, R.id.name, "老王");
        click(info, R.id.llsex);
        // The sex picker is a PopupWindow, fetched as the latest one the app showed. Choosing the
        // male row must close it and update the label.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.rlnan));
        assertFalse(pop.isShowing());
        assertEquals("男", text(info, R.id.tvsex));
        click(info, R.id.baochun);
        awaitToast("修改成功");
        assertTrue(info.isFinishing());
        Map<String, Object> account = backend.account(phone);
        assertEquals("老王", account.get("nickname"));
        // The male choice is stored as 1, and with no picture picked the avatar is saved as an
        // empty string.
        assertEquals(1, account.get("sex"));
        assertEquals("", account.get("avatar"));

        // The test relies on this switch away from the tab and back for the Mine tab to show the
        // new nickname; the await reads the same view captured before the profile screen opened.
        click(main, R.id.lineatsy);
        click(main, R.id.lineatwd);
        await("the new nickname on the Mine tab", () -> text(mine.findViewById(R.id.name)).equals("昵称：老王"));
    }

    @Test
    public void pickedAvatarIsUploadedBeforeTheProfileIsSaved() throws Exception {
        String phone = newPhone();
        MyinfoActivity info = openFromMine(phone, -1, MyinfoActivity.class);
        click(info, R.id.rlheadimg);
        pick(info, "avatar.jpg");
        type(info, R.id.name, "新名字");
        click(info, R.id.baochun);
        // The upload token comes from the backend; Qiniu's UploadManager refuses it (no Qiniu here).
        awaitToast("提交失败");
        // The failed upload keeps the screen open and leaves the default nickname, which is the
        // prefix plus the phone from index 7 on: for 13812345678 that is 用户5678. Nothing is saved
        // before the upload succeeds.
        assertFalse(info.isFinishing());
        assertEquals("用户" + phone.substring(7), backend.account(phone).get("nickname"));
    }

    @Test
    public void phoneChangeChecksBothCodesThenTheNewPhoneLogsIn() {
        String old = newPhone();
        String fresh = newPhone();
        click(openFromMine(old, -1, MyinfoActivity.class), R.id.xiugaiphone);
        SelectActivity select = follow(SelectActivity.class);
        Object id = backend.account(old).get("id");
        assertEquals("至" + old, text(select, R.id.phonenum));
        click(select, R.id.xiayibu);
        // An empty code is refused by the screen itself, so the toast is checked without waiting.
        // A wrong code needs the backend, so that toast is awaited.
        assertTrue(ShadowToast.showedToast("验证码不能为空"));
        type(select, R.id.yzm, "123456");
        click(select, R.id.xiayibu);
        awaitToast("验证码错误");

        click(select, R.id.tvSendVercode);
        // The code goes to the account's stored phone, which the screen shows and never asks for.
        await("code to the stored phone", () -> backend.smsCode(old, "update_mobile") != null);
        type(select, R.id.yzm, backend.smsCode(old, "update_mobile"));
        click(select, R.id.xiayibu);
        BindnewPhoneActivity bind = follow(BindnewPhoneActivity.class);
        type(bind, R.id.etphone, fresh);
        click(bind, R.id.tvSendVercode);
        await("code to the new phone", () -> backend.smsCode(fresh, "update_mobile") != null);
        type(bind, R.id.yzm, backend.smsCode(fresh, "update_mobile"));
        click(bind, R.id.xiayibu);
        click(awaitAlert("手机号绑定成功").getButton(DialogInterface.BUTTON_POSITIVE));
        LoginActivity login = follow(LoginActivity.class);
        // After the confirmation returns to login, the backend holds the same account id under the
        // new number and nothing under the old one.
        assertNull(backend.account(old));
        assertEquals(id, backend.account(fresh).get("id"));

        smsLogin(login, fresh);
        // An SMS login with the new number must restore the original uid in the stored session.
        assertEquals(String.valueOf(id), SharedPreferencesUtil.getshare("uid"));
    }

    @Test
    public void feedbackNeedsANoteThenPostsItWithThanks() {
        String phone = newPhone();
        FankuiActivity fankui = openFromMine(phone, 7, FankuiActivity.class);
        click(fankui, R.id.tijiao);
        assertTrue(ShadowToast.showedToast("请输入反馈内容"));
        type(fankui, R.id.content, "页面打不开");
        click(fankui, R.id.tijiao);
        AlertDialog thanks = awaitAlert("意见反馈");
        assertEquals("提交成功！感谢您的反馈！", String.valueOf(shadowOf(thanks).getMessage()));
        List<?> feedback = (List<?>) backend.account(phone).get("feedback");
        assertEquals(1, feedback.size());
        Map<?, ?> sent = (Map<?, ?>) feedback.get(0);
        assertEquals("页面打不开", sent.get("note"));
        assertEquals(phone, sent.get("tel"));
        // With no images attached, the post carries an empty image list and the account's phone as
        // the contact number.
        assertEquals(new ArrayList<>(), sent.get("images"));
        click(thanks.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(fankui.isFinishing());
    }

    @Test
    public void feedbackImagesArePickedPreviewedDeletedAndUploadedBeforeThePost() throws Exception {
        String phone = newPhone();
        FankuiActivity fankui = openFromMine(phone, 7, FankuiActivity.class);
        RecyclerView grid = fankui.findViewById(R.id.recycle);
        // The grid starts with a single add cell. Picking two images gives three cells, with the
        // add cell last and visible.
        click(cell(grid, 0).findViewById(R.id.addimg));
        pick(fankui, "a.jpg", "b.jpg");
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(grid, 2).findViewById(R.id.addimg).getVisibility());

        // Deleting the first picture leaves b.jpg and the add cell. The next pick from the add
        // cell at position 1 appends c.jpg, giving b, c, add.
        click(cell(grid, 0).findViewById(R.id.del));
        assertEquals(2, grid.getAdapter().getItemCount());
        click(cell(grid, 1).findViewById(R.id.addimg));
        pick(fankui, "c.jpg");
        assertEquals(8, PictureSelectionConfig.getInstance().maxSelectNum); // nine less the one shown
        assertEquals(3, grid.getAdapter().getItemCount());
        // The preview is also started through PictureSelector, so it needs the same 800 ms gap
        // after the last pick's start.
        tapApart();
        click(cell(grid, 1).findViewById(R.id.lookimg));
        Intent preview = awaitStarted(PictureExternalPreviewActivity.class);
        List<LocalMedia> shown = preview.getParcelableArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST);
        // The preview receives the whole list and a position. The entry at that position must be
        // c.jpg's compressed file, so the tapped cell and the index agree.
        LocalMedia tapped = shown.get(preview.getIntExtra(PictureConfig.EXTRA_POSITION, -1));
        assertEquals(new File(app.getCacheDir(), "c.jpg").getPath(), tapped.getCompressPath());

        type(fankui, R.id.content, "截图在此");
        click(fankui, R.id.tijiao);
        // The token comes from the backend; Qiniu refuses it (no Qiniu here), so nothing is posted.
        awaitToast("提交失败");
        // The feedback list stays empty because the post happens only after the uploads.
        assertTrue(((List<?>) backend.account(phone).get("feedback")).isEmpty());
    }

    @Test
    public void settingsSetsAPasswordThatThenLogsIn() {
        String phone = newPhone();
        SettingActivity settings = openFromMine(phone, 8, SettingActivity.class);
        click(settings, R.id.setpass);
        Intent intent = awaitStarted(SetpasswordActivity.class);
        // Type 2 opens the screen in set-password mode, and the screen fills in the logged-in
        // phone.
        assertEquals(2, intent.getIntExtra("type", 0));
        SetpasswordActivity set = launch(intent);
        assertEquals("设置密码", text(set, R.id.title));
        assertEquals(phone, text(set, R.id.etphone));
        click(set, R.id.tvSendVercode);
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        await("captcha image", () -> ((ImageView) captcha.findViewById(R.id.ivpic)).getDrawable() != null);
        ((TextView) captcha.findViewById(R.id.etyanzhengma)).setText(backend.captchaText(GetYanzhengutile.getInstance().captcha_key));
        click(captcha.findViewById(R.id.queren));
        await("sms code", () -> backend.smsCode(phone, "forget_pass") != null);
        type(set, R.id.yzm, backend.smsCode(phone, "forget_pass"));
        type(set, R.id.etpass, "newPass88");
        click(set, R.id.zhuce);
        awaitToast("密码修改成功");
        assertTrue(set.isFinishing());
        assertTrue(backend.checkPassword(phone, "newPass88"));
    }

    @Test
    public void settingsShowAndClearTheCacheAndCheckForUpdates() throws Exception {
        // Writing 3 × 1024 × 1024 bytes before the app starts gives a known cache size, shown as
        // 3.00MB, so the screen counts in units of 1024.
        write("cached.bin", 3 * 1024 * 1024);
        SettingActivity settings = openFromMine(newPhone(), 8, SettingActivity.class);
        assertEquals("3.00MB", text(settings, R.id.huancun));
        click(settings, R.id.qingchu);
        assertEquals("0.00MB", text(settings, R.id.huancun));
        // Clearing empties the cache directory itself, the written file included.
        assertEquals(0, app.getCacheDir().list().length);
        assertTrue(ShadowToast.showedToast("缓存已清除"));

        assertEquals("v1.0.0", text(settings, R.id.banbenname)); // the manifest's versionName
        click(settings, R.id.uppdateapp);
        awaitToast("已是最新版本");
        // Publishing 1.0.1, above the shown 1.0.0, makes the update check start MainActivity,
        // whose own dialog offers the update. The finally block unpublishes it so later tests see
        // no update even if an assertion fails.
        backend.publishVersion("1.0.1", "修复问题", false);
        try {
            click(settings, R.id.uppdateapp);
            launch(awaitStarted(MainActivity.class));
            AlertDialog[] update = new AlertDialog[1];
            await("MainActivity's own update dialog", () -> (update[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                    && update[0].findViewById(R.id.update) != null);
            assertEquals("发现新版本(1.0.1)", text(update[0].findViewById(R.id.title)));
        } finally {
            backend.publishVersion(null, null, false);
        }
    }

    @Test
    public void settingsOpenAgreementsAboutAndCustomerService() {
        SettingActivity settings = openFromMine(newPhone(), 8, SettingActivity.class);
        click(settings, R.id.shiyong);
        assertEquals(Apiutile.dailixieyi, awaitStarted(WebviewActivity.class).getStringExtra("url"));
        click(settings, R.id.yinsi);
        assertEquals(Apiutile.yinsixieyi, awaitStarted(WebviewActivity.class).getStringExtra("url"));
        click(settings, R.id.kefu);
        assertEquals(Apiutile.help, awaitStarted(WebviewActivity.class).getStringExtra("url"));
        click(settings, R.id.above);
        AboveActivity about = follow(AboveActivity.class);
        assertEquals("关于我们", text(about, R.id.title));
        // The app name is read by position, as the second child of the toolbar's parent.
        ViewGroup page = (ViewGroup) about.findViewById(R.id.toolbar).getParent();
        assertEquals(app.getString(R.string.app_name), text(page.getChildAt(1)));
    }

    @Test
    public void logoutAndAccountCancelEndTheSession() {
        String phone = newPhone();
        SettingActivity settings = openFromMine(phone, 8, SettingActivity.class);
        click(settings, R.id.tuichu);
        LoginActivity login = follow(LoginActivity.class);
        // Logout blanks the stored token and phone and returns to login.
        assertEquals("", SharedPreferencesUtil.getshare("token"));
        assertEquals("", SharedPreferencesUtil.getshare("phone"));

        View mine = mine(smsLogin(login, phone), phone);
        // The second login reaches settings again through grid entry 8 of the Mine tab.
        click(cell(mine.findViewById(R.id.recycle), 8).findViewById(R.id.linear));
        settings = follow(SettingActivity.class);
        click(settings, R.id.zhuxiao);
        AlertDialog confirm = awaitAlert("注销账号");
        // The negative button only dismisses the dialog; the session's phone stays stored.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(confirm.isShowing());
        assertEquals(phone, SharedPreferencesUtil.getshare("phone"));
        click(settings, R.id.zhuxiao);
        click(awaitAlert("注销账号").getButton(DialogInterface.BUTTON_POSITIVE));
        follow(LoginActivity.class);
        assertEquals("", SharedPreferencesUtil.getshare("token"));
        assertEquals("", SharedPreferencesUtil.getshare("phone"));
    }
}
