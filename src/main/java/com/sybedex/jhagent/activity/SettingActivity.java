/*
 * Settings screen whose rows are dispatched by view id in one click handler. Some rows open other
 * screens or web pages; the cache row deletes cache contents and refreshes the size label; the
 * update row asks the server for the latest version. Both the exit row and the cancel-account row
 * end in logout, which wipes local data and shows the login screen. The cache label is computed on
 * create and after each clear by walking the internal and external cache directories.
 */
package com.sybedex.jhagent.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.bean.GengxinBean;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.BanbenUtile;
import com.sybedex.jhagent.utile.ClearUtil;
import com.sybedex.jhagent.utile.GsonTypeAdapterFactory;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.sybedex.jhagent.utile.UIHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置：修改密码、缓存、版本更新、协议、关于、客服、退出登录和注销账号
 */
public class SettingActivity extends AppCompatActivity {
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.setpass)
    RelativeLayout setpass;
    @BindView(R.id.qingchu)
    RelativeLayout qingchu;
    @BindView(R.id.uppdateapp)
    RelativeLayout uppdateapp;
    @BindView(R.id.shiyong)
    RelativeLayout shiyong;
    @BindView(R.id.yinsi)
    RelativeLayout yinsi;
    @BindView(R.id.huancun)
    TextView huancun;
    @BindView(R.id.above)
    RelativeLayout above;
    @BindView(R.id.tuichu)
    TextView tuichu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.banbenname)
    TextView banbenname;
    @BindView(R.id.zhuxiao)
    TextView zhuxiao;
    @BindView(R.id.kefu)
    RelativeLayout kefu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView so the bound fields resolve before title and banbenname are
        // used.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolbar)
                .init();
        title.setText("设置");
        // Shown with a v prefix, so version name 1.0.2 reads as v1.0.2.
        banbenname.setText("v" + BanbenUtile.getVersionName(this));
        showCacheSize();
    }

    @OnClick({R.id.fanhui, R.id.setpass, R.id.qingchu, R.id.uppdateapp, R.id.shiyong, R.id.yinsi, R.id.above, R.id.kefu, R.id.tuichu, R.id.zhuxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.setpass:
                // type 2 makes SetpasswordActivity show the set-password title and prefill the
                // saved phone.
                startActivity(new Intent(this, SetpasswordActivity.class).putExtra("type", 2));
                break;
            case R.id.qingchu:
                deleteDir(getCacheDir());
                // getExternalCacheDir can be null when no external storage is available; deleteDir
                // returns at once in that case.
                deleteDir(getExternalCacheDir());
                // Recomputed rather than set to zero, because files that could not be deleted
                // still count.
                showCacheSize();
                Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.uppdateapp:
                checkUpdate();
                break;
            case R.id.shiyong:
                UIHelper.showWebView(this, Apiutile.dailixieyi, "");
                break;
            case R.id.yinsi:
                UIHelper.showWebView(this, Apiutile.yinsixieyi, "");
                break;
            case R.id.above:
                startActivity(new Intent(this, AboveActivity.class));
                break;
            case R.id.kefu:
                UIHelper.showWebView(this, Apiutile.help, "");
                break;
            case R.id.tuichu:
                logout();
                break;
            case R.id.zhuxiao:
                new AlertDialog.Builder(this)
                        .setTitle("注销账号")
                        .setMessage("注销后账号信息将被清除，确定注销吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming runs the same logout as the exit row; cancelling just
                                // dismisses the dialog.
                                logout();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    // 本地登录信息清除后回到登录页
    private void logout() {
        // Local data is cleared before the login screen opens.
        ClearUtil.clearLocalData(this);
        UIHelper.showLoginActivity(this);
    }

    // 有新版本时回到首页，由首页自己的版本检查弹出更新框
    private void checkUpdate() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "31");
        OkgoRequest.OkgoGetWay(this, Apiutile.gengxin, params, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                        .create();
                GengxinBean bean = gson.fromJson(result, GengxinBean.class);
                // A missing data object counts as up to date. Otherwise, when getVersionCompare
                // returns true for the installed and server version names, the main screen is
                // opened.
                if (bean.getData() != null && MainActivity.getVersionCompare(BanbenUtile.getVersionName(SettingActivity.this), bean.getData().getVersion())) {
                    UIHelper.showMainActivity(SettingActivity.this);
                } else {
                    Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showCacheSize() {
        long size = dirSize(getCacheDir()) + dirSize(getExternalCacheDir());
        // Bytes are divided by 1024 twice: 3,145,728 bytes shows as 3.00MB.
        huancun.setText(String.format("%.2fMB", size / 1024f / 1024f));
    }

    /**
     * Sums file lengths recursively. A null or missing path counts as 0, and a directory whose
     * listing fails (listFiles returns null) adds nothing.
     */
    private long dirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += dirSize(child);
            }
        }
        return size;
    }

    // 删除目录里的内容，目录本身保留
    private void deleteDir(File dir) {
        // Plain files return here; the caller's child.delete() removes them.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                // Children are emptied first because File.delete cannot remove a non-empty
                // directory. The delete result is ignored, so entries that cannot be deleted stay
                // in place.
                deleteDir(child);
                child.delete();
            }
        }
    }
}
