/*
 * Registration form: the send-code tap opens the code dialog for the entered phone. The submit
 * tap, once all three fields are non-empty, posts mobile, sms_code and pass to url and closes the
 * screen on success. scene and url are the only points a subclass changes, and both are read at
 * tap time, so a subclass may set them any time before the first tap.
 */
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

import java.util.HashMap;
import java.util.Map;

/**
 * 注册：手机号、图形验证码后的短信验证码、密码；找回密码（SetpasswordActivity）用同一个页面
 */
public class ZhuceActivity extends AppCompatActivity {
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
    @BindView(R.id.zhuce)
    TextView zhuce;
    /**
     * 短信验证码的场景和提交的接口，SetpasswordActivity 换成找回密码的
     */
    protected String scene = "register";
    protected String url = Apiutile.zhuce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolbar)
                .init();
        // SetpasswordActivity replaces this title after super.onCreate returns.
        title.setText("注册");
    }

    @OnClick({R.id.fanhui, R.id.tvSendVercode, R.id.zhuce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.tvSendVercode:
                // Only emptiness is checked; spaces or a short number still go on to the dialog.
                if (etphone.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The send-code label and scene are passed along with the phone, letting one
                    // dialog serve both registration and password reset.
                    GetYanzhengutile.getInstance().showDialog(this, etphone.getText().toString(), tvSendVercode, scene);
                }
                break;
            case R.id.zhuce:
                // Any blank field stops the request with a single toast; the contents are sent
                // untrimmed.
                if (etphone.getText().toString().isEmpty() || yzm.getText().toString().isEmpty() || etpass.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请填写手机号、验证码和密码", Toast.LENGTH_SHORT).show();
                } else {
                    zhuce();
                }
                break;
        }
    }

    /**
     * Reads the three fields at send time; subclasses inherit this unchanged.
     */
    private void zhuce() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etphone.getText().toString());
        params.put("sms_code", yzm.getText().toString());
        params.put("pass", etpass.getText().toString());
        OkgoRequest.OkgoPost(this, url, params, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                // The server's msg is shown as given.
                Toast.makeText(ZhuceActivity.this, msg, Toast.LENGTH_SHORT).show();
                // 成功后回到上一页（登录页或设置页）
                finish();
            }
        }, 4);
    }
}
