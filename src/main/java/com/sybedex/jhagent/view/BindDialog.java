/*
 * Shows an SMS code dialog. onCreate builds the view from the layout, the send button asks for a
 * code for the stored phone number, and the confirm button hands the typed code to the caller's
 * listener. The setters must be called before the dialog is first shown, because onCreate runs on
 * the first show and reads the button texts, and the click handlers call the listeners without a
 * null check.
 */
package com.sybedex.jhagent.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sybedex.jhagent.R;
import com.sybedex.jhagent.utile.GetYanzhengutile;
import com.sybedex.jhagent.utile.SharedPreferencesUtil;

/**
 * 绑定支付宝前的短信验证弹窗：验证码发到登录保存的手机号，确定时把输入的验证码交给调用者
 */
public class BindDialog extends Dialog {
    private Context context;
    private EditText etcode;
    private TextView sendcode;
    private TextView yes;
    private TextView no;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public BindDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * 确定按钮的文字和点击事件
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        yesStr = str;
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 取消按钮的文字和点击事件
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        noStr = str;
        this.noOnclickListener = onNoOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind);
        // Only touches outside are ignored; the dialog keeps Dialog's default cancel on Back.
        setCanceledOnTouchOutside(false);
        etcode = findViewById(R.id.etcode);
        sendcode = findViewById(R.id.sendcode);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        yes.setText(yesStr);
        no.setText(noStr);
        //获取验证码
        sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the "phone" preference at tap time, not when the dialog
                // is built, and the sendcode view itself is handed over along with the
                // "bind_alipay" string.
                GetYanzhengutile.getInstance().getYanzheng(context, SharedPreferencesUtil.getshare("phone"), sendcode, "bind_alipay");
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so "  1234 " reaches the listener as "1234", and an empty
                // field gives an empty string.
                yesOnclickListener.onYesClick(etcode.getText().toString().trim());
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOnclickListener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesClick(String code);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
