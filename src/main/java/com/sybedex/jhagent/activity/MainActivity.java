/*
 * Hosts four tab fragments in one container and switches between them by hiding all of them, then
 * showing the chosen one or adding it on first use, while tinting the matching bottom tab. At
 * startup it asks the server for version data. If a newer version is reported, it opens an update
 * dialog that downloads through NewUpdateManager; on Android 11 and later it first asks for
 * all-files access. An EventBus event with code 100000 carries an id, which is stored and opens
 * the third tab. A back press needs a second press within two seconds to exit.
 */
package com.sybedex.jhagent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.bean.GengxinBean;
import com.sybedex.jhagent.fragment.HomeFragment;
import com.sybedex.jhagent.fragment.HuodongFragment;
import com.sybedex.jhagent.fragment.MyFragment;
import com.sybedex.jhagent.fragment.RuzhuFragment;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.BanbenUtile;
import com.sybedex.jhagent.utile.EventBusUtil;
import com.sybedex.jhagent.utile.GsonTypeAdapterFactory;
import com.sybedex.jhagent.utile.NewUpdateManager;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    /**
     * The fragment references also act as "already added" flags. A null reference makes
     * setTabSelection add a new instance, and a non-null one makes it show the existing instance.
     */
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private HuodongFragment huodongFragment;
    private RuzhuFragment ruzhuFragment;
    private MyFragment myFragment;
    @BindView(R.id.tvsy)
    TextView tvsy;
    @BindView(R.id.tvhd)
    TextView tvhd;
    @BindView(R.id.tvrz)
    TextView tvrz;
    @BindView(R.id.tvwd)
    TextView tvwd;
    @BindView(R.id.ivsy)
    ImageView ivsy;
    @BindView(R.id.ivhd)
    ImageView ivhd;
    @BindView(R.id.ivrz)
    ImageView ivrz;
    @BindView(R.id.ivwd)
    ImageView ivwd;
    /**
     * The first back press sets this flag, and mHandler clears it two seconds later. It is static,
     * so it belongs to the class rather than to one activity instance.
     */
    private static boolean isExit = false;
    @BindView(R.id.lineathd)
    LinearLayout lineathd;
    @BindView(R.id.lineatrz)
    LinearLayout lineatrz;
    @BindView(R.id.lineatsy)
    LinearLayout lineatsy;
    @BindView(R.id.lineatwd)
    LinearLayout lineatwd;
    /**
     * Holds the last id received in a 100000 event. It is passed to RuzhuFragment.newInstance only
     * when that fragment is first created, and it is re-sent when lineatrz is clicked while
     * dianruzhu is 2.
     */
    private String id="";
    /**
     * Only receiveEvent sets this to 2. Clicking any other tab, or clicking lineatrz while the
     * value is not 2, resets it to 0. The stored id is therefore re-sent on each lineatrz click
     * until another tab is chosen.
     */
    int dianruzhu=0;
    /**
     * Any message clears isExit. exit() posts one delayed by 2000 ms, and that message closes the
     * window for the second press.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit=false;
        }
    };
    /**
     * These are dialog views captured in openDialogs' onBind so that onActivityResult can start
     * the download after the settings screen returns. They stay null until the dialog has been
     * bound.
     */
    private TextView jindu,title,content;
    private ProgressBar progress;
    private Button update;
    private ImageView close;
    private LinearLayout lljindu;
    private CustomDialog dialogs;
    /**
     * gengxin fills these from the server data before openDialogs reads them for the title, the
     * text and the download.
     */
    String version_name="";
    String url="";
    String versionContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bind must come before setTabSelection, which tints the bound tab views.
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        getBanben();
        // After a recreate the restored tabs are taken back, so they are shown and hidden, not added again.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) homeFragment = (HomeFragment) f;
            if (f instanceof HuodongFragment) huodongFragment = (HuodongFragment) f;
            if (f instanceof RuzhuFragment) ruzhuFragment = (RuzhuFragment) f;
            if (f instanceof MyFragment) myFragment = (MyFragment) f;
        }

        // Selection always starts on index 0, even after a recreate. The loop above prevents that
        // from adding a second HomeFragment.
        setTabSelection(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events posted after destruction from being delivered to this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lineathd, R.id.lineatrz, R.id.lineatsy, R.id.lineatwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lineathd:
                dianruzhu=0;
                setTabSelection(1);
                break;
            case R.id.lineatrz:
                // While dianruzhu is 2, the stored id is sent again with code 100000. Otherwise
                // the state is reset and an empty string is sent instead.
                if (dianruzhu==2){
                    EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<String>(100000,id));
                }else {
                    dianruzhu=0;
                    EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<String>(100000,""));
                }
                setTabSelection(2);
                break;
            case R.id.lineatsy:
                dianruzhu=0;
                setTabSelection(0);
                break;
            case R.id.lineatwd:
                dianruzhu=0;
                setTabSelection(3);
                break;
        }
    }
    /**
     * Builds one transaction that first hides every existing tab fragment and then adds or shows
     * the chosen one, so a single tab fragment is visible after the commit. For example, the first
     * call with 1 hides HomeFragment and adds a new HuodongFragment into R.id.frag, and a later
     * call with 1 only shows it. An index outside 0 to 3 hides every fragment and shows none.
     */
    private void setTabSelection(int index) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (index) {
            case 0:
                gray();
                ivsy.setImageResource(R.mipmap.zy2);
                tvsy.setTextColor(ContextCompat.getColor(this,R.color.daohangpingk));
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance("","");
                    ft.add(R.id.frag, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                break;

            case 1:
                gray();
                ivhd.setImageResource(R.mipmap.hd2);
                tvhd.setTextColor(ContextCompat.getColor(this,R.color.daohangpingk));
                if (huodongFragment == null) {
                    huodongFragment = HuodongFragment.newInstance("","");
                    ft.add(R.id.frag, huodongFragment);
                } else {
                    ft.show(huodongFragment);
                }
                break;
            case 2:
                gray();
                ivrz.setImageResource(R.mipmap.rz2);
                tvrz.setTextColor(ContextCompat.getColor(this,R.color.daohangpingk));
                if (ruzhuFragment == null) {
                    // id is read only when the fragment is first created. Changes to id made after
                    // that are not passed in here.
                    ruzhuFragment = RuzhuFragment.newInstance(id,"");
                    ft.add(R.id.frag, ruzhuFragment);
                } else {
                    ft.show(ruzhuFragment);
                }
                break;
            case 3:
                gray();
                ivwd.setImageResource(R.mipmap.wd2);
                tvwd.setTextColor(ContextCompat.getColor(this,R.color.daohangpingk));
                if (myFragment == null) {
                    myFragment = MyFragment.newInstance("","");
                    ft.add(R.id.frag, myFragment);
                } else {
                    ft.show(myFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * Resets all four tabs to their unselected icon and the 515151 color. Each case calls this
     * before it highlights its own tab.
     */
    private void gray() {
        ivsy.setImageResource(R.mipmap.zy1);
        tvsy.setTextColor(ContextCompat.getColor(this,R.color.color_515151));
        ivhd.setImageResource(R.mipmap.hd1);
        tvhd.setTextColor(ContextCompat.getColor(this,R.color.color_515151));
        ivrz.setImageResource(R.mipmap.rz1);
        tvrz.setTextColor(ContextCompat.getColor(this,R.color.color_515151));
        ivwd.setImageResource(R.mipmap.wd1);
        tvwd.setTextColor(ContextCompat.getColor(this,R.color.color_515151));


    }

    private void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (huodongFragment != null) {
            ft.hide(huodongFragment);
        }
        if (ruzhuFragment != null) {
            ft.hide(ruzhuFragment);
        }
        if (myFragment != null) {
            ft.hide(myFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to exit() instead of super.onKeyDown. Other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press sets isExit, shows a toast and schedules the reset for 2000 ms later. A
     * second press before that reset finishes the activity and ends the process with
     * System.exit(0).
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);

        }
    }

    /**
     * Sends a GET with type=31 to Apiutile.gengxin. On success it parses the body with a Gson
     * built with GsonTypeAdapterFactory, and it calls gengxin only when the data part is present.
     */
    private void getBanben() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "31");
        OkgoRequest.OkgoGetWay(this, Apiutile.gengxin, params, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                Log.e("更新", result);
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                GengxinBean banbenBean = gson.fromJson(result, GengxinBean.class);
                if (banbenBean.getData()!=null){

                    gengxin(banbenBean.getData());
                }


            }
        });
    }


    public void gengxin(GengxinBean.DataBean bean) {
        url = bean.getUrl();
        version_name = bean.getVersion();
        versionContent = bean.getNote();
        // anything other than a free update is mandatory: the dialog gets no close button
        boolean mandatory = !bean.getStatus().getName().equals("自由更新");
        // The installed version from BanbenUtile is the old side of the comparison. The dialog
        // opens only when the server version is strictly newer; for example, installed 1.2.3
        // against server 1.3 opens it.
        if (getVersionCompare(BanbenUtile.getVersionName(this), version_name)) {

            openDialogs(mandatory);

        }


    }

    /**
     * Looks up the layout's views in onBind and copies them to fields, so the permission round
     * trip in onActivityResult can reuse them. Tapping update shows the progress row, hides close,
     * greys out and disables the button, and hands the dialog, bar and text view to
     * NewUpdateManager.
     */
    public void openDialogs(boolean mandatory){

        CustomDialog.show(this, R.layout.gengxin_dialog, new CustomDialog.BindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                dialogs=dialog;
                title = v.findViewById(R.id.title);
                content = v.findViewById(R.id.content);
                jindu = v.findViewById(R.id.jindu);
                progress = v.findViewById(R.id.progress);
                update = v.findViewById(R.id.update);
                close = v.findViewById(R.id.close);
                lljindu = v.findViewById(R.id.lljindu);
                title.setText("发现新版本(" + version_name + ")");
                content.setText(versionContent);
                lljindu.setVisibility(View.GONE);
                if (mandatory) {
                    close.setVisibility(View.GONE);
                } else {
                    close.setVisibility(View.VISIBLE);
                }
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From Android 11 on, the download starts only with all-files access.
                        // Without access, the settings page for this package opens with request
                        // code 11, and onActivityResult resumes the download if access was
                        // granted. Older versions start the download directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                lljindu.setVisibility(View.VISIBLE);
                                close.setVisibility(View.GONE);
                                update.setBackgroundResource(R.drawable.grayback);
                                update.setEnabled(false);
                                new NewUpdateManager(MainActivity.this, url, dialog, progress, jindu).downloadAPK();

                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                startActivityForResult(intent, 11);
                            }
                        } else {
                            lljindu.setVisibility(View.VISIBLE);
                            close.setVisibility(View.GONE);
                            update.setBackgroundResource(R.drawable.grayback);
                            update.setEnabled(false);
                            new NewUpdateManager(MainActivity.this, url, dialog, progress, jindu).downloadAPK();

                        }

                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();

                    }
                });

            }
        });
    }


    /**
     * Compares the dot-separated numeric parts pairwise and returns true only when newVersion is
     * greater. The first differing part decides, so 1.2.9 against 1.3 gives true at the second
     * part. If all shared parts are equal, the longer string wins: 1.2 against 1.2.1 gives true,
     * and equal strings give false. An empty or null newVersion, or one made only of dots, gives
     * false. A part that is not an integer makes parseInt throw NumberFormatException.
     */
    public static boolean getVersionCompare(String oldVersion, String newVersion) {
        if (TextUtils.isEmpty(newVersion)) return false;

        String[] arr1 = oldVersion.split("\\.");
        String[] arr2 = newVersion.split("\\.");
        int minLength = arr1.length >= arr2.length ? arr2.length : arr1.length;

        if (minLength == 0) return false;
        for (int i = 0; i < minLength; ++i) {

            if (Integer.parseInt(arr2[i]) > Integer.parseInt(arr1[i])) {

                return true;
            } else if (Integer.parseInt(arr2[i]) < Integer.parseInt(arr1[i])) {

                return false;
            }
        }

        return arr2.length > arr1.length;
    }
    /**
     * Events are delivered on the main thread, so receiveEvent can update views and fragments
     * directly. Null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event){
        if(event!=null)
            receiveEvent(event);
    }

    /**
     * Only code 100000 is handled; other codes are ignored. Its data must be a String or the cast
     * throws. The id is stored, dianruzhu becomes 2 and the third tab is shown.
     */
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        if(event.getCode()==100000){
            id= (String) event.getData();
            dianruzhu=2;
            setTabSelection(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 comes from the all-files-access screen opened by the update dialog. The
        // download starts only if access is now granted, using dialogs and the other views saved
        // in onBind. If access is still missing, the dialog stays as it was, so update can be
        // tapped again.
        if (requestCode == 11) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    lljindu.setVisibility(View.VISIBLE);
                    close.setVisibility(View.GONE);
                    update.setBackgroundResource(R.drawable.grayback);
                    update.setEnabled(false);
                    new NewUpdateManager(MainActivity.this, url, dialogs, progress, jindu).downloadAPK();

                }
            }
        }
    }
}
