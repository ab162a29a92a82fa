/*
 * Checks the main screen as a user sees it after logging in through the app. Each test seeds the
 * backend, drives taps and tab switches, and compares what the screen shows or opens with what the
 * server holds. The private helpers at the end read state back: page and row find a fragment's
 * view and a laid-out list row, opened consumes the next started activity's intent, and server
 * asks the backend directly with the stored token to get expected values. The published version is
 * reset around every test, and dialog counts taken before login let updateDialog ignore dialogs
 * from earlier steps.
 */
package com.sybedex.jhagent;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.sybedex.jhagent.activity.*;
import com.sybedex.jhagent.fragment.*;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.sun.net.httpserver.HttpServer;
import com.sybedex.jhagent.utile.*;

import org.greenrobot.eventbus.EventBus;
import org.json.*;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipFile;

import okhttp3.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its four tabs and the version check. */
@Config(qualifiers = "h1200dp")
public class MainTabsJobsTest extends AppTestBase {

    /**
     * Runs before and after each test, so a version published by one test never offers an update
     * in the next; null means nothing is published.
     */
    @Before
    @After
    public void unpublish() {
        backend.publishVersion(null, null, false);
    }

    @Test
    public void tabsSwitchIconColourAndPage() {
        MainActivity main = loginThroughApp(newPhone());
        int[] tabs = {R.id.lineatsy, R.id.lineathd, R.id.lineatrz, R.id.lineatwd};
        int[][] art = {{R.mipmap.zy1, R.mipmap.zy2}, {R.mipmap.hd1, R.mipmap.hd2}, {R.mipmap.rz1, R.mipmap.rz2}, {R.mipmap.wd1, R.mipmap.wd2}};
        Class<?>[] pages = {HomeFragment.class, HuodongFragment.class, RuzhuFragment.class, MyFragment.class};
        // After the starting state, the taps visit every tab in turn, return home, and then jump
        // from home straight to Mine.
        int[] order = {0, 1, 2, 3, 0, 3}; // the home tab is chosen at the start
        for (int step = 0; step < order.length; step++) {
            int chosen = order[step];
            if (step > 0) {
                click(main, tabs[chosen]);
            }
            for (int i = 0; i < 4; i++) {
                ViewGroup tab = main.findViewById(tabs[i]); // its icon, then its label
                // The second drawable of a pair is the chosen icon: at step 2, chosen is 2, so tab
                // 2 must show rz2 and the others zy1, hd1 and wd1.
                assertEquals(art[i][i == chosen ? 1 : 0], shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId());
                assertEquals(ContextCompat.getColor(app, i == chosen ? R.color.daohangpingk : R.color.color_515151),
                        ((TextView) tab.getChildAt(1)).getCurrentTextColor());
            }
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Every fragment present must be visible exactly when it is of the chosen page's
                // class, so pages from earlier steps must be hidden.
                assertEquals(pages[chosen].isInstance(f), f.isVisible());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = loginThroughApp(newPhone());
        // MainActivity exits with System.exit(0): refused here, so the test JVM lives on
        SecurityManager before = System.getSecurityManager();
        // Every permission is allowed except exiting, which throws a SecurityException carrying
        // the exit code so the test can catch it.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int code) {
                throw new SecurityException("exit " + code);
            }
        });
        try {
            back(main);
            awaitToast("再按一次退出程序");
            idleFor(2100); // the first press is forgotten: the next one only asks again
            // Clearing old toasts makes the next awaitToast wait for a new one.
            ShadowToast.reset();
            back(main);
            awaitToast("再按一次退出程序");
            assertFalse(main.isFinishing());
            try {
                // A third press soon after the second is expected to call System.exit(0), which
                // the installed manager turns into the caught exception.
                back(main);
                fail("no exit");
            } catch (SecurityException exit) {
                assertEquals("exit 0", exit.getMessage());
            }
            // The activity must already be finishing when exit is called.
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
            idleFor(2100); // the pending reset clears the static flag: no later test exits on its first back
        }
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() {
        // Taken before login, so updateDialog only looks at dialogs shown afterwards.
        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity main = loginThroughApp(newPhone());
        // The null entry checks a run with nothing published; 1.0.0 and 0.9.9 are expected not to
        // be offered, while 1.0.1 below must be.
        for (String old : new String[]{null, "1.0.0", "0.9.9"}) {
            if (old != null) {
                backend.publishVersion(old, "旧", false);
                main = restart();
            }
            awaitHome(main); // its replies come after the version check's
            // The version string doubles as the failure message.
            assertNull(old, updateDialog(shown));
        }
        backend.publishVersion("1.0.1", "修复问题", false);
        restart();
        await("update dialog", () -> updateDialog(shown) != null);
        View d = updateDialog(shown);
        assertEquals("发现新版本(1.0.1)", text(d, R.id.title));
        assertEquals("修复问题", text(d, R.id.content));
        // The download progress area stays hidden until a download starts, and the close button
        // shows because this update is not forced.
        assertEquals(View.GONE, vis(d, R.id.lljindu));
        assertEquals(View.VISIBLE, vis(d, R.id.close));
        click(d.findViewById(R.id.close));
        assertFalse(d.isAttachedToWindow());
    }

    @Test
    public void forcedUpdateDownloadsTheApkToTheInstaller() throws Exception {
        // Gives the shadow environment an external storage directory, so getExternalFilesDir has a
        // place for the download.
        ShadowEnvironment.addExternalDir("sdcard");
        int shown = ShadowDialog.getShownDialogs().size();
        // Published before login, so the first version check on the main screen finds a forced
        // update.
        backend.publishVersion("1.1.0", "必须更新", true);
        MainActivity main = loginThroughApp(newPhone());
        await("update dialog", () -> updateDialog(shown) != null);
        View d = updateDialog(shown);
        assertEquals(View.GONE, vis(d, R.id.close));
        storageManager(false); // without all-files access the user is sent to grant it first
        click(d.findViewById(R.id.update));
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.intent.getAction());
        assertEquals("package:" + app.getPackageName(), ask.intent.getDataString());
        assertEquals(View.GONE, vis(d, R.id.lljindu));
        storageManager(true);
        // Dropped so that the next started activity read below is the installer intent.
        shadowOf(app).clearNextStartedActivities();
        // Simulates returning from the settings screen with all-files access now granted.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, vis(d, R.id.lljindu));
        // The update button is expected to be disabled once the download is running.
        assertFalse(d.findViewById(R.id.update).isEnabled());
        await("download", () -> !d.isAttachedToWindow()); // closed when the APK is in
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, ((ProgressBar) d.findViewById(R.id.progress)).getProgress());
        assertEquals("100%", text(d, R.id.jindu));
        assertEquals(app.getPackageName() + ".luckProvider", install.getData().getAuthority()); // readable by the installer
        // The URI's last segment is taken as the file name inside the app's external files
        // directory, and the file must open as a zip holding the payload entry.
        try (ZipFile apk = new ZipFile(new File(app.getExternalFilesDir(null), install.getData().getLastPathSegment()))) {
            assertNotNull(apk.getEntry("assets/payload.bin")); // the server's APK, whole
        }
    }

    @Test
    public void recreatedMainTakesBackItsTabsAndAClosedOneLetsGoOfBusAndReplies() throws Exception {
        loginThroughApp(newPhone());
        // A second MainActivity is built directly, so the test holds its controller and can
        // recreate and destroy it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitHome(controller.get());
        controller.recreate();
        MainActivity main = controller.get();
        awaitHome(main);
        // After recreation there must be exactly one HomeFragment, not a restored one plus a new
        // one.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());

        // Requests complete in order: one held here keeps the Mine tab's reply until the screen is gone.
        CountDownLatch hold = new CountDownLatch(1);
        // Port 0 lets the system choose a free loopback port, which is read back below from
        // getAddress.
        HttpServer gate = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request to this server blocks on the latch and then answers 200 with no body.
        gate.createContext("/", ex -> {
            try { hold.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        gate.start();
        try {
            String url = "http://127.0.0.1:" + gate.getAddress().getPort() + "/";
            boolean[] after = {false};
            OkGo.get(url).execute(new StringCallback() {
                @Override public void onSuccess(String s, Call call, Response response) { }
            });
            click(main, R.id.lineatwd);
            // Destroying the activity must unregister it from EventBus, which is checked right
            // after.
            controller.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(main));
            // Releasing the latch lets the held request and the replies queued behind it arrive
            // after the screen is gone.
            hold.countDown();
            OkGo.get(url).execute(new StringCallback() {
                @Override public void onSuccess(String s, Call call, Response response) { after[0] = true; }
            });
            // The wait ends once the last request's callback has run on the main looper.
            await("the Mine tab's reply and the one after it", () -> after[0]);
        } finally {
            // Released again in case the try block failed early, so gate.stop(0) does not face a
            // blocked handler.
            hold.countDown();
            gate.stop(0);
        }
    }

    @Test
    public void homeShowsTheServersFiguresNoticeAndShops() throws Exception {
        String phone = newPhone();
        MainActivity main = loginThroughApp(phone);
        View home = awaitHome(main);
        // A new user starts with zero counts and 0.00 money.
        assertHead(home, "0", "0", "0", "0.00", "0");
        // Status 1 is expected to open the pass page and status 5 to have no label and open
        // nothing; each other status opens the fail page with the status as its type.
        int[] status = {1, -1, 0, 2, 3, 5};
        String[] label = {"审核通过", "审核失败", "待审核", "审核驳回", "已下架", ""};
        int[] ids = new int[status.length];
        for (int i = 0; i < status.length; i++) {
            ids[i] = backend.addShop(phone, "店" + i, status[i], i);
        }
        // The "88.5" given here is expected back as "88.50" in the header below.
        backend.setMember(phone, 1, 0, 0, "88.5");
        backend.addNotice("旧公告");
        // The phone number makes this notice unique, so the wait below cannot match a notice left
        // by another test.
        backend.addNotice("新公告" + phone);
        click(main, R.id.lineatwd);
        click(main, R.id.lineatsy); // shown again, the tab reloads
        await("notice", () -> text(row(home, 0), R.id.tvgonggao).equals("新公告" + phone));
        assertHead(home, "1", "2", "6", "88.50", "15");
        click(row(home, 0).findViewById(R.id.llgonggao));
        // The expected id is read from the server's newest notice.
        int notice = server("GET", "api/notice/news").getJSONObject("data").getInt("id");
        assertEquals(Apiutile.gonggaoactivity + "?id=" + notice, opened());
        for (int i = 0; i < status.length; i++) {
            View shop = row(home, i + 1);
            assertEquals("店" + i, text(shop, R.id.tvshopname));
            assertEquals(label[i], text(shop, R.id.tvshopstatus));
            click(shop.findViewById(R.id.llshop));
            String page = status[i] == 1 ? "settled_pass.html" : "settled_fail.html";
            // For a failed shop with status -1 and id 42, the expected address ends
            // settled_fail.html?params={"id":"42","type":"-1"}; a passed shop has no type.
            String type = status[i] == 1 ? "" : ",\"type\":\"" + status[i] + "\"";
            assertEquals(status[i] == 5 ? null : Apiutile.domainh5Url + page + "?params={\"id\":\"" + ids[i] + "\"" + type + "}", opened());
        }
    }

    @Test
    public void taskTabLoadsListsAndCities() throws Exception {
        MainActivity main = loginThroughApp(newPhone());
        click(main, R.id.lineathd);
        View tasks = page(main, HuodongFragment.class);
        // The expected titles come straight from the server, not from the screen.
        List<String> hall = list("task/hall", "title");
        assertFalse(hall.isEmpty());
        awaitTasks(tasks, hall);
        // the hot cities, asked for before the hall, replace 郑州, 北京, 南京 in the drawer
        click(tasks.findViewById(R.id.lladdress));
        ViewGroup tags = tasks.findViewById(R.id.shoptag);
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            cities.add(text(tags.getChildAt(i)));
        }
        assertEquals(list("task/city", "name"), cities);
        // Tapping the third tag must put that city into the address field.
        click(tags.getChildAt(2));
        assertEquals(cities.get(2), text(tasks, R.id.address));
        // no location fix here: the located city's entry keeps its laid-out text
        click(tasks.findViewById(R.id.lladdress));
        click(tasks.findViewById(R.id.tvlocat));
        // The located entry's own text becomes the address, whatever that text is.
        assertEquals(text(tasks, R.id.tvlocat), text(tasks, R.id.address));
        // one task taken is "my task"; all taken, the hall is left empty
        JSONArray open = server("POST", "task/hall").getJSONArray("data");
        backend.takeTask(open.getJSONObject(0).getInt("id"));
        List<String> mine = list("task/myitems", "title");
        // The first taken task must appear in my tasks, and that list must differ from the whole
        // hall.
        assertTrue(mine.contains(hall.get(0)) && !mine.equals(hall));
        click(tasks.findViewById(R.id.myrenwu));
        awaitTasks(tasks, mine);
        for (int i = 1; i < open.length(); i++) {
            backend.takeTask(open.getJSONObject(i).getInt("id"));
        }
        click(tasks.findViewById(R.id.renwu));
        // With every task taken the list is empty, so awaitTasks also checks that the list is
        // hidden and the empty notice is shown.
        awaitTasks(tasks, new ArrayList<>());
    }

    @Test
    public void settleInTabLoadsTheSettleInPage() {
        MainActivity main = loginThroughApp(newPhone());
        click(main, R.id.lineatrz);
        // The settle-in page's WebView is the first child of the fragment's root view.
        WebView web = (WebView) ((ViewGroup) page(main, RuzhuFragment.class)).getChildAt(0);
        assertEquals(Apiutile.ruzhu, shadowOf(web).getLastLoadedUrl()); // the tab's tap sends its id, ""
        // The page must have the app's JavaScript bridge registered under the name _jh.
        assertTrue(shadowOf(web).getJavascriptInterface("_jh") instanceof AndroidInterfaceWeb);
    }

    @Test
    public void mineShowsProfileAndLevel() {
        String phone = newPhone();
        MainActivity main = loginThroughApp(phone);
        backend.setMember(phone, 0, 0, 0, "12.5");
        View mine = mine(main);
        Map<String, Object> account = backend.account(phone);
        assertEquals("昵称：" + account.get("nickname"), text(mine, R.id.name));
        assertEquals("编号：" + account.get("id"), text(mine, R.id.bianhao));
        assertEquals("12.50", text(mine, R.id.tvmoney));
        assertEquals("0.00", text(mine, R.id.tvysmoney));
        // At level 0 the label still reads 初级代理商, there is no expiry, and the open button shows
        // instead of the renew button.
        assertLevel(mine, "初级代理商", "", true);
        click(mine.findViewById(R.id.kaitong));
        assertEquals(Apiutile.openvip, opened());
        String[] label = {"初级代理商", "中级代理商", "高级代理商"};
        for (int level = 1; level <= 3; level++) {
            // Each level gets a later expiry, 40 days per level after 1900000000 seconds: level 2
            // gives 1900000000 + 2 × 3456000 = 1906912000.
            long valid = 1900000000L + level * 86400L * 40;
            // Seconds are turned into milliseconds and formatted in the default time zone, as the
            // screen is expected to show them.
            String expiry = new SimpleDateFormat("yyyy-MM-dd").format(valid * 1000L) + "到期";
            backend.setMember(phone, level, valid, 0, "12.5");
            // Waiting for the expected date, not just any text, makes sure the new level has been
            // loaded.
            reloadMine(main, expiry);
            assertLevel(mine, label[level - 1], expiry, false);
        }
        click(mine.findViewById(R.id.xufei));
        assertEquals(Apiutile.xufeivip, opened());
    }

    @Test
    public void mineEntriesOpenTheirPages() throws Exception {
        String phone = newPhone();
        MainActivity main = loginThroughApp(phone);
        View mine = mine(main);
        click(mine.findViewById(R.id.tvyu));
        assertEquals(Apiutile.moneypage, opened());
        click(mine.findViewById(R.id.llmoney));
        assertEquals(Apiutile.moneypage, opened());
        click(mine.findViewById(R.id.llysmoney));
        // The prepaid entry opens an explanation alert instead of a page.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("什么是预收款？", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("商家订单完成后"));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        click(mine.findViewById(R.id.headimg));
        // The profile screen receives the account as JSON in the "infobean" extra, which holds the
        // user's mobile number.
        JSONObject info = new JSONObject(awaitStarted(MyinfoActivity.class).getStringExtra("infobean"));
        assertEquals(phone, info.getJSONObject("data").getJSONObject("user").getString("mobile"));
        // level 0 and real name not verified: the promotion entry is refused
        List<String> opened = new ArrayList<>();
        // Each of the nine rows of the Mine list is tapped once; opened() returns null where a tap
        // opens nothing.
        for (int i = 0; i < 9; i++) {
            click(row(mine, i).findViewById(R.id.linear));
            opened.add(opened());
        }
        // At level 0, row 3 opens nothing and row 5 opens wshiming; the last two rows open
        // activities, named here by their short class names.
        assertEquals(Arrays.asList(Apiutile.caogao, Apiutile.yeji, Apiutile.shenhedanshu + "0", null, Apiutile.qiye,
                Apiutile.wshiming, Apiutile.help, ".activity.FankuiActivity", ".activity.SettingActivity"), opened);
        assertTrue(ShadowToast.showedToast("您暂未开通代理商，无法使用此功能"));
        // Level 1 with the fourth value set to 1 lets row 3 open tuiguang and row 5 open shiming
        // instead of wshiming.
        backend.setMember(phone, 1, 1900000000L, 1, "0");
        reloadMine(main, new SimpleDateFormat("yyyy-MM-dd").format(1900000000000L) + "到期");
        click(row(mine, 3).findViewById(R.id.linear));
        assertEquals(Apiutile.tuiguang, opened());
        click(row(mine, 5).findViewById(R.id.linear));
        assertEquals(Apiutile.shiming, opened());
    }

    // ---------------------------------------------------------------- helpers of this class

    /** The app started again by a logged-in user: no agreement, straight to the main screen. */
    private MainActivity restart() {
        startApp();
        // The same 1600 ms wait as in startToLogin, after which a logged-in user is expected at
        // the main screen.
        idleFor(1600);
        return follow(MainActivity.class);
    }

    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether the app has all-files access, as Environment.isExternalStorageManager() reads it. */
    private void storageManager(boolean allowed) {
        // MODE_ERRORED denies the all-files operation, and MODE_ALLOWED grants it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static View page(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                // Returns the view of the first fragment of that class, whether it is shown or
                // hidden.
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    private static View mine(MainActivity main) {
        click(main, R.id.lineatwd);
        View mine = page(main, MyFragment.class);
        // Waits until the nickname line starts with 昵称：用户, which shows that the profile reply has
        // arrived.
        await("profile", () -> text(mine, R.id.name).startsWith("昵称：用户"));
        return mine;
    }

    private static void reloadMine(MainActivity main, String expiry) {
        // Switching to home and back makes the Mine tab load again.
        click(main, R.id.lineatsy);
        click(main, R.id.lineatwd);
        await(expiry, () -> text(page(main, MyFragment.class), R.id.times).equals(expiry));
    }

    /** A row of the page's list, scrolled into view; null if it is not laid out. */
    private static View row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.recycle);
        // Rows off screen have no view holder; scrolling and running the looper for 50 ms lets the
        // row be laid out.
        list.scrollToPosition(position);
        idleFor(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Waits for the home tab's replies, the last of which rebinds the header with the notice. */
    private static View awaitHome(MainActivity main) {
        View home = page(main, HomeFragment.class);
        // Row 0 is the header; the wait ends when that row exists and shows a non-empty notice.
        await("home", () -> row(home, 0) != null && !text(row(home, 0), R.id.tvgonggao).isEmpty());
        return home;
    }

    private static void assertHead(View home, String... figures) {
        int[] ids = {R.id.tvpass, R.id.tvnotpass, R.id.tvtotal, R.id.tvheadmoney, R.id.tvordernum};
        for (int i = 0; i < ids.length; i++) {
            // The i-th figure is compared with the text of the i-th id in the header row.
            assertEquals(figures[i], text(row(home, 0), ids[i]));
        }
    }

    private static void awaitTasks(View page, List<String> titles) {
        RecyclerView list = page.findViewById(R.id.recycle);
        await("tasks " + titles, () -> {
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = row(page, i);
                // A row that is not laid out counts as null, so the lists cannot match until every
                // row is bound.
                rows.add(row == null ? null : text(row, R.id.tvrenwu));
            }
            return rows.equals(titles);
        });
        assertEquals(titles.isEmpty() ? View.GONE : View.VISIBLE, list.getVisibility());
        assertEquals(titles.isEmpty() ? View.VISIBLE : View.GONE, vis(page, R.id.llzanwu));
    }

    private static void assertLevel(View mine, String label, String expiry, boolean open) {
        assertEquals(label, text(mine, R.id.types));
        assertEquals(expiry, text(mine, R.id.times));
        assertEquals(open ? View.VISIBLE : View.GONE, vis(mine, R.id.kaitong));
        assertEquals(open ? View.GONE : View.VISIBLE, vis(mine, R.id.xufei));
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static int vis(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view of the update dialog shown since the count of shown dialogs was taken, or null. */
    private static View updateDialog(int since) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog down to index since; the update dialog is the one
        // that holds R.id.update.
        for (int i = dialogs.size() - 1; i >= since; i--) {
            if (dialogs.get(i).findViewById(R.id.update) != null) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    /** What the last tap opened: a WebviewActivity's "url", another screen's class, or null. */
    private String opened() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Consumes the intent, so each call reports the next started activity; for example,
        // SettingActivity gives ".activity.SettingActivity".
        return next == null ? null : next.hasExtra("url") ? next.getStringExtra("url") : next.getComponent().getShortClassName();
    }

    /** What the server answers, asked as the logged-in app asks it. */
    private static JSONObject server(String method, String path) throws Exception {
        // BackendServer.start() supplies the base address, and the token saved at login authorises
        // the call as the app would.
        Request.Builder request = new Request.Builder().url(BackendServer.start() + path)
                .header("Authorization", "Bearer " + SharedPreferencesUtil.getshare("token"))
                .method(method, method.equals("POST") ? RequestBody.create(null, new byte[0]) : null);
        // try-with-resources closes the response after the body is read.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private static List<String> list(String path, String key) throws Exception {
        // Each element of data is expected to be an object holding key, such as "title" for tasks
        // or "name" for cities.
        JSONArray data = server("POST", path).getJSONArray("data");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            list.add(data.getJSONObject(i).getString(key));
        }
        return list;
    }
}
