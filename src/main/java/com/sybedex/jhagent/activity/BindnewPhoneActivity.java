/*
 * Screen for changing the account's phone number. The user enters a new number and requests an SMS
 * code for the "update_mobile" scene, then submits the code, the number and an id received through
 * the intent. When the post succeeds, a dialog's confirm button sends the user to the login
 * screen. Clicks reach onViewClicked through the bindings set up by ButterKnife.bind in onCreate.
 */
package com.sybedex.jhagent.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.GetYanzhengutile;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.sybedex.jhagent.utile.UIHelper;
import com.kongzue.dialog.v2.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class BindnewPhoneActivity extends AppCompatActivity {

    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.tvSendVercode)
    TextView tvSendVercode;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.xiayibu)
    TextView xiayibu;


    @BindView(R.id.etphone)
    EditText etphone;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Record id taken from the "id" intent extra in onCreate and sent unchanged with the bind
     * request; it is null if the starting screen omitted the extra.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindnew_phone);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)   //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行样式
                .titleBar(R.id.toolbar)    //解决状态栏和布局重叠问题
                .init();
        title.setText("手机号码绑定");
        id = getIntent().getStringExtra("id");
    }


    /**
     * One handler serves all four bound clickables, and the view's id picks the branch.
     */
    @OnClick({R.id.fanhui, R.id.tvSendVercode,R.id.fankui, R.id.xiayibu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.fankui:
                startActivity(new Intent(BindnewPhoneActivity.this,FankuiActivity.class));
                break;
            case R.id.tvSendVercode:
                //获取验证码
                if (etphone.getText().toString().isEmpty()) {
                    Toast.makeText(BindnewPhoneActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    GetYanzhengutile.getInstance().getYanzheng(BindnewPhoneActivity.this, etphone.getText().toString(),
                            tvSendVercode, "update_mobile");
                }

                break;
            case R.id.xiayibu:
                // Only the code field is checked here, so an empty phone field still reaches the
                // request.
                if (yzm.getText().toString().isEmpty()) {
                    Toast.makeText(BindnewPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    xiayibu();
                }
                break;
        }
    }

    private void xiayibu() {
        Map<String, String> param = new HashMap<>();
        param.put("sms_code", yzm.getText().toString());
        param.put("mobile", etphone.getText().toString());
        param.put("id", id );
        // Only onSuccess is overridden, so the dialog appears only after the post reports success;
        // the trailing 0 is passed to OkgoPostWay unchanged.
        OkgoRequest.OkgoPostWay(this, Apiutile.selecphone2, param, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                openDialog();
            }
        }, 0);
    }

    private void openDialog() {
        // The message tells the user the app will log out; the only button dismisses the dialog
        // and opens the login screen through UIHelper.
        MessageDialog.show(this, "手机号绑定成功", "手机号绑定已更换成功，为了你的账号安全，APP将退出登录，请重新登录", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showLoginActivity(BindnewPhoneActivity.this);

            }
        });
    }
}
