package com.sybedex.jhagent.activity;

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
import com.sybedex.jhagent.utile.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码（type 1，登录页进入）和设置密码（type 2，设置页进入）
 */
public class SetpasswordActivity extends AppCompatActivity {
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etphone)
    EditText etphone;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.tvSendVercode)
    TextView tvSendVercode;
    @BindView(R.id.etpass)
    EditText etpass;
    @BindView(R.id.queding)
    TextView queding;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolbar)
                .init();
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            title.setText("设置密码");
            etphone.setText(SharedPreferencesUtil.getshare("phone"));
        } else {
            title.setText("找回密码");
        }
    }

    @OnClick({R.id.fanhui, R.id.tvSendVercode, R.id.queding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.tvSendVercode:
                if (etphone.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    GetYanzhengutile.getInstance().showDialog(this, etphone.getText().toString(), tvSendVercode, "forget_pass");
                }
                break;
            case R.id.queding:
                if (etphone.getText().toString().isEmpty() || yzm.getText().toString().isEmpty() || etpass.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请填写手机号、验证码和新密码", Toast.LENGTH_SHORT).show();
                } else {
                    setpass();
                }
                break;
        }
    }

    private void setpass() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etphone.getText().toString());
        params.put("sms_code", yzm.getText().toString());
        params.put("pass", etpass.getText().toString());
        OkgoRequest.OkgoPost(this, Apiutile.selectpass, params, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                Toast.makeText(SetpasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        }, 4);
    }
}
