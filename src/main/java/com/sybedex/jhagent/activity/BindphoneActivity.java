/*
 * Screen that links a phone number to a WeChat login. It takes sns_id from the starting intent,
 * lets the user request a "bind_mobile" SMS code, then posts the number, code, sns_id and device
 * details. On success it parses the reply into a LoginBean, saves the number, uid and access
 * token, and opens the main screen. The device id is computed once in onCreate by hashing a
 * pseudo-unique id with MD5.
 */
package com.sybedex.jhagent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.sybedex.jhagent.bean.LoginBean;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.GetYanzhengutile;
import com.sybedex.jhagent.utile.GsonTypeAdapterFactory;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.sybedex.jhagent.utile.SharedPreferencesUtil;
import com.sybedex.jhagent.utile.UIHelper;
import com.sybedex.jhagent.utile.Utiles;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机
 */
public class BindphoneActivity extends AppCompatActivity {


    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.tv_send_vercode)
    TextView tvSendVercode;
    @BindView(R.id.rlyzm)
    RelativeLayout rlyzm;
    @BindView(R.id.bindphone)
    TextView bindphone;
    @BindView(R.id.etyzmnum)
    EditText etyzmnum;
    @BindView(R.id.etphonenum)
    EditText etphonenum;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * onCreate overwrites this with the "sns_id" intent extra, so it becomes null if the starting
     * screen omitted the extra.
     */
    private String sns_id = "";

    /**
     * Sent as device_id; set in onCreate, so it is the empty string only before onCreate runs.
     */
    String regId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)   //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行样式
                .titleBar(R.id.toolbar)    //解决状态栏和布局重叠问题
                .init();
        sns_id = getIntent().getStringExtra("sns_id");

        // The MD5 of the pseudo-unique id is computed once here, so every bind attempt from this
        // screen sends the same device_id.
        regId= Utiles.makeMD5(Utiles.getUniquePsuedoID());

    }


    //绑定手机号
    private void bindphone() {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", etphonenum.getText().toString());
        param.put("sms_code", etyzmnum.getText().toString());
        param.put("sns_id", sns_id);
        // scene and device are fixed literals; only the mobile number, code, sns_id and device_id
        // vary between calls.
        param.put("scene", "wechat");
        param.put("device", "Android");

        param.put("device_id", regId);
        OkgoRequest.OkgoPost(this, Apiutile.bindphone, param, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                // Gson is built with the app's type adapter factory, so the reply is parsed
                // through those adapters and not plain Gson defaults.
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                // The saved phone number is read from the input field when the reply arrives, not
                // from the request, and the uid is turned into a string by concatenating it with
                // an empty string.
                SharedPreferencesUtil.setshare(etphonenum.getText().toString(), "" + loginBean.getData().getUid(), loginBean.getData().getAccess_token());
                UIHelper.showMainActivity(BindphoneActivity.this);

            }
        }, 1);
    }


    /**
     * One handler serves the back, send-code and bind buttons, and the view id chooses the branch.
     */
    @OnClick({R.id.fanhui, R.id.tv_send_vercode, R.id.bindphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_send_vercode:
                if (etphonenum.getText().toString().isEmpty()) {
                    Toast.makeText(BindphoneActivity.this, "请输入手机号",
                            Toast.LENGTH_SHORT).show();

                } else {
                    GetYanzhengutile.getInstance().getYanzheng(BindphoneActivity.this, etphonenum.getText().toString(),
                            tvSendVercode, "bind_mobile");
                }
                break;
            case R.id.bindphone:
                // Binding needs both fields non-empty, while the send-code branch checks only the
                // number.
                if (etphonenum.getText().toString().isEmpty() || etyzmnum.getText().toString().isEmpty()) {
                    Toast.makeText(BindphoneActivity.this, "请输入手机号、验证码",
                            Toast.LENGTH_SHORT).show();
                } else {
                    bindphone();
                }
                break;
        }
    }
}
