/*
 * Shows the start screen and decides where the user goes next. While the "isxiexi" flag in the
 * "isFirst" preferences is true (its default), XieyiDialog is shown; accepting clears the flag and
 * starts the wait, while cancelling or Back finishes the screen. After acceptance, waitRun waits
 * WAITTIME milliseconds. enterHome then requests storage and call permissions and, whether they
 * are granted or denied, opens LoginActivity when the saved token is empty and MainActivity
 * otherwise.
 */
package com.sybedex.jhagent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.utile.SharedPreferencesUtil;
import com.sybedex.jhagent.view.XieyiDialog;

public class WelcomeActivity extends AppCompatActivity {

    private String TAG = "";
    /**
     * Delay in milliseconds before enterHome runs: 1500 means 1.5 seconds.
     */
    private long WAITTIME = 1500;
    /**
     * Created with the activity on the main thread, so the delayed runnable runs enterHome there
     * too; onDestroy empties its queue.
     */
    private Handler handler = new Handler();
    private boolean isxiexi = false;
    XieyiDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ImmersionBar.with(this).init();
        setXieyi();
    }


    public void waitRun() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                enterHome();
            }
        };
        handler.postDelayed(runnable, WAITTIME);
    }


    /**
     * Both permission outcomes take the same route, so the destination depends only on the stored
     * "token" value.
     */
    public void enterHome() {
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                // An empty token leads to login and any other value to the main screen; finish()
                // removes this screen so Back does not return to it.
                if (SharedPreferencesUtil.getshare("token").equals("")) {
                    startActivity(new Intent().setClass(WelcomeActivity.this, LoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent().setClass(WelcomeActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void permissionDenied(String[] permission) {
                if (SharedPreferencesUtil.getshare("token").equals("")) {
                    startActivity(new Intent().setClass(WelcomeActivity.this, LoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent().setClass(WelcomeActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, permissions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, so a screen closed during the wait never
        // navigates.
        handler.removeCallbacksAndMessages(null);
    }


    //协议
    private void setXieyi() {
        SharedPreferences mSharedPreferences = getSharedPreferences("isFirst",
                Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install shows the agreement dialog.
        isxiexi = mSharedPreferences.getBoolean("isxiexi", true);
        if (isxiexi) {
            openDialog();
        } else {
            waitRun();
        }
    }


    private void openDialog() {


        dialog = new XieyiDialog(WelcomeActivity.this);

        //设置按钮监听及显示内容
        dialog.setYesOnclickListener("确定", new XieyiDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {

                // commit writes synchronously before the wait starts, so the accepted flag is
                // stored before navigation begins.
                SharedPreferences preferences = getSharedPreferences("isFirst",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                //存入数据
                editor.putBoolean("isxiexi", false);
                //提交修改
                editor.commit();
                dialog.dismiss();
                waitRun();
            }
        });
        dialog.setNoOnclickListener("取消", new XieyiDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();

        //监听点击返回键事件
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back finishes the welcome screen instead of only closing the dialog, and
                // returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }

        });
    }
}
