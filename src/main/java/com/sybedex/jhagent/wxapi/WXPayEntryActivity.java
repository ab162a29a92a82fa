/*
 * Receives WeChat Pay results, which the SDK delivers through handleIntent both at creation and in
 * onNewIntent when this activity instance is reused. A successful payment posts
 * EVENT_WX_PAY_SUCCESS through EventBusUtil, and any other result shows a short cancellation
 * toast. The activity then finishes, while responses of other types are ignored.
 */
package com.sybedex.jhagent.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sybedex.jhagent.application.App;
import com.sybedex.jhagent.utile.EventBusUtil;
import com.sybedex.jhagent.utile.EventNumber;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果没回调onResp,八成是这句没有写
        App.wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the latest delivery, since onNewIntent does not
        // replace it by itself.
        setIntent(intent);
        App.wxapi.handleIntent(intent, this);
    }

    //微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq req) {

    }

    //发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not payment results leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(resp.errCode==BaseResp.ErrCode.ERR_OK){ //支付成功回调
                // EVENT_WX_PAY_SUCCESS always carries "1"; the response's extData is not sent.
                EventBusUtil.MessageEvent<String> payResultMessageEvent=new EventBusUtil.MessageEvent<>(EventNumber.EVENT_WX_PAY_SUCCESS, "1");
                EventBusUtil.sendEvent(payResultMessageEvent);
            }else{ //支付失败
                // Every non-OK code, failures included, shows the same cancellation toast.
                Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }
}
