/*
 * Reuses the registration screen with the forget-password SMS scene and endpoint, then relabels
 * its button and password hint.
 */
package com.sybedex.jhagent.activity;

import android.os.Bundle;

import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.SharedPreferencesUtil;

/**
 * 找回密码（type 1，登录页进入）和设置密码（type 2，设置页进入）：注册页的手机号、验证码、新密码，
 * 提交到找回密码接口
 */
public class SetpasswordActivity extends ZhuceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        scene = "forget_pass";
        url = Apiutile.selectpass;
        super.onCreate(savedInstanceState);
        zhuce.setText("确定");
        etpass.setHint("请输入新密码");
        // Without the extra the type is 1, so the find-password title shows and the phone field
        // stays empty.
        if (getIntent().getIntExtra("type", 1) == 2) {
            title.setText("设置密码");
            etphone.setText(SharedPreferencesUtil.getshare("phone"));
        } else {
            title.setText("找回密码");
        }
    }
}
