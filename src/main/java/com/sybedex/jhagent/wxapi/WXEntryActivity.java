/*
 * Receives the result the WeChat SDK returns after a login authorization or a share. onCreate
 * hands the launch intent to App.wxapi so that the SDK calls back onResp on this activity. onResp
 * branches on the error code and then on the response type. Most paths just close the activity,
 * and only a successful authorization whose state is "jhdls_login" posts the authorization code
 * through EventBusUtil.
 */
package com.sybedex.jhagent.wxapi;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.sybedex.jhagent.application.App;
import com.sybedex.jhagent.utile.EventBusUtil;
import com.sybedex.jhagent.utile.EventNumber;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the intent the SDK launched this activity with and dispatches it to
        // onReq or onResp on this handler.
        App.wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {//当消息发送后，回调到此
        Log.d("resp--",resp.errCode+"--Err:"+resp.getType());

       int result=resp.errCode;
       // A cancel of any type other than the two listed leaves the activity open.
       switch (result){
           case BaseResp.ErrCode.ERR_USER_CANCEL:
               //用户取消
               switch (resp.getType()){
                   // An authorization response and a share response both simply close on cancel.
                   case ConstantsAPI.COMMAND_SENDAUTH://登录授权
                       finish();
                       break;
                   case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: //分享
                       finish();
                       break;
               }
               break;
           case BaseResp.ErrCode.ERR_OK://用户同意授权
                       // Only authorization responses are SendAuth.Resp and carry a code.
                       if(resp instanceof SendAuth.Resp){
                           SendAuth.Resp authResp=(SendAuth.Resp)resp;
                           String code=authResp.code;
                           // finish() only schedules the close, so the event below is still posted
                           // during this call.
                           finish();
                       // The state echoes the value sent with the auth request; only "jhdls_login"
                       // forwards the code, as EVENT_WX_LOGIN_SUCCESS.
                       if(authResp.state.equals("jhdls_login")){
                           EventBusUtil.MessageEvent<String> messageEvent=new EventBusUtil.MessageEvent<>(EventNumber.EVENT_WX_LOGIN_SUCCESS,code);
                           EventBusUtil.sendEvent(messageEvent);
                       }else if(authResp.state.equals("jhdls_bind")){

                       }
                       }else if (resp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                       finish();
                   }
                   // Reached on every success, so a successful response of any type closes the
                   // activity.
                   finish();
               break;
               // Any error code other than cancel and success, such as ERR_AUTH_DENIED, closes
               // without posting an event.
               default:
                   finish();
                   break;
       }
    }



}
