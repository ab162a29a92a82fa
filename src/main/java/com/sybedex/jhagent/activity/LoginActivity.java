/*
 * Signs a user in by phone and password, by phone and SMS code, or through WeChat authorisation.
 * None of these starts until the agreement checkbox is ticked. Each path puts the credentials,
 * plus device and device_id, into the shared map and posts it. On success it saves the phone text,
 * uid and access token, then opens the main screen. WeChat login takes two steps: initLogWeChat
 * sends the authorisation request, and the code it yields comes back through receiveEvent into
 * getWechat. The two tabs switch which input rows are visible and set passlogin, which picks the
 * endpoint.
 */
package com.sybedex.jhagent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.application.App;
import com.sybedex.jhagent.bean.LoginBean;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.EventBusUtil;
import com.sybedex.jhagent.utile.EventNumber;
import com.sybedex.jhagent.utile.GetYanzhengutile;
import com.sybedex.jhagent.utile.GsonTypeAdapterFactory;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.sybedex.jhagent.utile.SharedPreferencesUtil;
import com.sybedex.jhagent.utile.UIHelper;
import com.sybedex.jhagent.utile.Utiles;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.xuanze)
    ImageView xuanze;
    @BindView(R.id.wechat)
    ImageView wechat;
    @BindView(R.id.tvtgxy)
    TextView tvtgxy;
    @BindView(R.id.tvysxy)
    TextView tvysxy;
    @BindView(R.id.mmsj)
    ImageView mmsj;
    @BindView(R.id.mmlogin)
    RelativeLayout mmlogin;
    @BindView(R.id.yzmsj)
    ImageView yzmsj;
    @BindView(R.id.yzmlogin)
    RelativeLayout yzmlogin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlpass)
    RelativeLayout rlpass;
    @BindView(R.id.tvzhuce)
    TextView tvzhuce;
    @BindView(R.id.tvfoget)
    TextView tvfoget;
    @BindView(R.id.linearzc)
    LinearLayout linearzc;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.etphonenum)
    EditText etphonenum;
    @BindView(R.id.etpasswprd)
    EditText etpasswprd;
    @BindView(R.id.etyzmnum)
    EditText etyzmnum;
    @BindView(R.id.tv_send_vercode)
    TextView tvSendVercode;
    @BindView(R.id.rlyzm)
    RelativeLayout rlyzm;
    /**
     * Agreement state, flipped by rlxuanze; both the login button and the WeChat icon check it
     * before doing anything.
     */
    private boolean selects = false;
    /**
     * False by default, so code login is used until the password tab is chosen.
     */
    private boolean passlogin = false;
    /**
     * Request body shared by every login call. It is cleared before each refill, so keys from one
     * method never reach another.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * MD5 of a device pseudo ID, computed in onCreate and sent as device_id with every login.
     */
    String regId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ImmersionBar.with(this).keyboardEnable(false)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolbar)
                .init();
        regId = Utiles.makeMD5(Utiles.getUniquePsuedoID());
    }

    @OnClick({R.id.login, R.id.rlxuanze, R.id.tvtgxy, R.id.tvysxy, R.id.mmlogin, R.id.yzmlogin, R.id.tv_send_vercode, R.id.tvzhuce, R.id.tvfoget, R.id.wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_vercode:
                // A code request starts only once a phone number is entered; tvSendVercode and the
                // sms_login type are passed along with it.
                if (etphonenum.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    GetYanzhengutile.getInstance().getYanzheng(this, etphonenum.getText().toString(), tvSendVercode, "sms_login");
                }

                break;
            case R.id.login:
                if (selects) {
                    map.clear();
                    // Example: on the password tab with both fields filled, the map holds mobile,
                    // pass, device and device_id and goes to the passlogin endpoint. On the code
                    // tab, sms_code takes the place of pass and the yzmlogin endpoint is used.
                    if (passlogin) {
                        if (etphonenum.getText().toString().isEmpty() || etpasswprd.getText().toString().isEmpty()) {
                            Toast.makeText(this, "账号密码不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            map.put("mobile", etphonenum.getText().toString());
                            map.put("pass", etpasswprd.getText().toString());
                            map.put("device", "Android");
                            map.put("device_id", regId);
                            login(Apiutile.passlogin);
                        }

                    } else {
                        if (etphonenum.getText().toString().isEmpty() || etyzmnum.getText().toString().isEmpty()) {
                            Toast.makeText(this, "账号验证码不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            map.put("mobile", etphonenum.getText().toString());
                            map.put("sms_code", etyzmnum.getText().toString());
                            map.put("device", "Android");
                            map.put("device_id", regId);
                            login(Apiutile.yzmlogin);
                        }

                    }

                } else {
                    Toast.makeText(this, "请先阅读并同意隐私协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rlxuanze:
                // The icon follows the new state: select2 when consent becomes true, select1 when
                // it becomes false.
                if (selects) {
                    xuanze.setImageResource(R.mipmap.select1);
                } else {
                    xuanze.setImageResource(R.mipmap.select2);
                }
                selects = !selects;
                break;
            case R.id.tvtgxy:
                UIHelper.showWebView(this, Apiutile.dailixieyi, "");
                break;
            case R.id.tvysxy:

                UIHelper.showWebView(this, Apiutile.yinsixieyi, "");
                break;
            // The password tab shows the password row and the register and forgot links. The code
            // tab hides those links with INVISIBLE, which keeps their space in the layout.
            case R.id.mmlogin:
                rlpass.setVisibility(View.VISIBLE);
                rlyzm.setVisibility(View.GONE);
                mmsj.setVisibility(View.VISIBLE);
                yzmsj.setVisibility(View.GONE);
                linearzc.setVisibility(View.VISIBLE);
                passlogin = true;
                break;
            case R.id.yzmlogin:
                rlpass.setVisibility(View.GONE);
                rlyzm.setVisibility(View.VISIBLE);
                mmsj.setVisibility(View.GONE);
                yzmsj.setVisibility(View.VISIBLE);
                linearzc.setVisibility(View.INVISIBLE);
                passlogin = false;
                break;
            case R.id.tvzhuce:
                startActivity(new Intent(this, ZhuceActivity.class));
                break;
            case R.id.tvfoget:
                startActivity(new Intent(this, SetpasswordActivity.class).putExtra("type", 1));
                break;
            case R.id.wechat:
                if (selects) {
                    initLogWeChat();
                } else {
                    Toast.makeText(this, "请先阅读并同意隐私协议", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    /**
     * Posts the map filled by onViewClicked to the given endpoint. On success it parses the reply
     * into LoginBean with GsonTypeAdapterFactory registered, saves the phone text, uid and access
     * token, hands the uid and regId to JPush, and opens the main screen. On failure it shows the
     * message as a toast after the base handling.
     */
    private void login(String url) {
        OkgoRequest.OkgoPost(this, url, map, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapterFactory(new GsonTypeAdapterFactory());
                Gson gson = gsonBuilder.create();
                LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                SharedPreferencesUtil.setshare(etphonenum.getText().toString(), loginBean.getData().getUid() + "", loginBean.getData().getAccess_token());
                //唯一设备标签，一般用UID
                JPushInterface.setAlias(LoginActivity.this, loginBean.getData().getUid(), regId);
                UIHelper.showMainActivity(LoginActivity.this);
            }

            @Override
            public void onFaild(String msg) {
                super.onFaild(msg);
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }, 1);
    }


    /**
     * Trades a WeChat authorisation code for a login. On success it saves the same three values as
     * the other logins, taking the phone from the input field, but it does not call JPush.
     */
    private void getWechat(String code) {
        map.clear();
        map.put("wx_code", code);
        map.put("device", "Android");
        map.put("device_id", regId);
        OkgoRequest.OkgoPost(this, Apiutile.loginwechat, map, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapterFactory(new GsonTypeAdapterFactory());
                Gson gson = gsonBuilder.create();
                LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                SharedPreferencesUtil.setshare(etphonenum.getText().toString(), loginBean.getData().getUid() + "", loginBean.getData().getAccess_token());
                UIHelper.showMainActivity(LoginActivity.this);
            }

            @Override
            public void onFaild(String msg) {
                super.onFaild(msg);
                try {
                    // A failed WeChat login is expected to carry JSON with sns_id, which opens
                    // phone binding; other failures fall into the catch and show the failure.
                    JSONObject jsonObject = new JSONObject(msg);
                    String sns_id = jsonObject.getString("sns_id");
                    startActivity(new Intent(LoginActivity.this, BindphoneActivity.class).putExtra("sns_id", sns_id));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                }


            }
        }, 1);
    }

    /**
     * Starts WeChat authorisation through the shared App.wxapi client, asking for the
     * snsapi_userinfo scope. This method only sends the request and returns nothing.
     */
    private void initLogWeChat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string is sent with the WeChat request; the reply reaches this screen through
        // EVENT_WX_LOGIN_SUCCESS.
        req.state = "jhdls_login";
        App.wxapi.sendReq(req);
    }

    @Override
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        // The base class handles the event first, then this screen picks out its own code.
        super.receiveEvent(event);
        // EVENT_WX_LOGIN_SUCCESS carries the WeChat authorisation code, which is exchanged with the server for a
        // login.
        if (event.getCode() == EventNumber.EVENT_WX_LOGIN_SUCCESS) {
            // The event data is cast to String, so whoever posts this event must supply the code
            // as a String.
            String code = (String) event.getData();
            getWechat(code);
        }
    }
}
