/*
 * Confirms the current phone number before it can be changed. It shows the number stored under
 * "phone" in SharedPreferencesUtil, sends a code to that number through GetYanzhengutile with
 * purpose "update_mobile", and posts the typed code to Apiutile.selecphone1. On success, data.id
 * from the response goes to BindnewPhoneActivity and this screen closes.
 */
package com.sybedex.jhagent.activity;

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
import com.sybedex.jhagent.utile.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectActivity extends AppCompatActivity {
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phonenum)
    TextView phonenum;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.tvSendVercode)
    TextView tvSendVercode;
    @BindView(R.id.xiayibu)
    TextView xiayibu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolbar)
                .init();
        title.setText("手机号码绑定");
        // Shows the same stored number that tvSendVercode later sends the code to.
        phonenum.setText("至"+ SharedPreferencesUtil.getshare("phone"));

    }
    @OnClick({R.id.fanhui, R.id.fankui, R.id.tvSendVercode, R.id.xiayibu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui://返回
                finish();
                break;
            case R.id.fankui://反馈
                startActivity(new Intent(this,FankuiActivity.class));
                break;
            case R.id.tvSendVercode:
                //获取验证码
                GetYanzhengutile.getInstance().getYanzheng(SelectActivity.this, SharedPreferencesUtil.getshare("phone"), tvSendVercode, "update_mobile");
                break;
            case R.id.xiayibu: //判断验证码是否正确
                // Only an empty code is rejected locally; any other text, even spaces, goes to the
                // server.
                if (yzm.getText().toString().isEmpty()){
                    Toast.makeText(SelectActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                xiayibu();
                break;
        }
    }

    private void xiayibu() {
        Map<String, String> params = new HashMap<>();
        params.put("sms_code",yzm.getText().toString());
        // Only sms_code is posted; on success data.id is passed on as the "id" extra and this
        // screen finishes.
        OkgoRequest.OkgoPostWay(SelectActivity.this, Apiutile.selecphone1, params, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String id=jsonObject.getJSONObject("data").getString("id");
                    startActivity(new Intent(SelectActivity.this,BindnewPhoneActivity.class).putExtra("id",id));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, 0);
    }
}
