/*
 * Builds the first-launch agreement dialog. onCreate inflates the layout and applies the button
 * texts and listeners stored by the setters, and setContent turns the two agreement titles in the
 * message into orange tappable links. Each link opens its page in WebviewActivity. The setters
 * must run before the first show, since onCreate reads their values and the click handlers call
 * the listeners without checking for null.
 */
package com.sybedex.jhagent.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sybedex.jhagent.R;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.UIHelper;

/**
 * 首次启动的用户协议弹窗：文字里的《隐私协议》《代理服务协议》可点开网页，
 * 确定、取消交给调用者处理
 */
public class XieyiDialog extends Dialog {
    private Context context;
    private TextView yes;
    private TextView no;
    private TextView content;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public XieyiDialog(Context context) {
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
        setContentView(R.layout.dialog_xieyi);
        // The agreement must be answered with one of the two buttons.
        setCanceledOnTouchOutside(false);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        content = findViewById(R.id.xieyicontent);
        yes.setText(yesStr);
        no.setText(noStr);
        setContent();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOnclickListener.onNoClick();
            }
        });
    }

    private void setContent() {
        // These strings are searched for in the full text, so they must appear in it exactly as
        // written.
        String yinsi = "《隐私协议》";
        String daili = "《代理服务协议》";
        String text = "欢迎使用江湖工匠代理商！请您在使用前仔细阅读" + yinsi + "和" + daili
                + "。点击“确定”即表示您已阅读并同意上述协议。";
        SpannableString spannable = new SpannableString(text);
        // indexOf finds the first occurrence; each title occurs once, so the span covers exactly,
        // for example, the six characters of 《隐私协议》.
        int start = text.indexOf(yinsi);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title outside the link.
        spannable.setSpan(new LinkSpan(Apiutile.yinsixieyi), start, start + yinsi.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = text.indexOf(daili);
        spannable.setSpan(new LinkSpan(Apiutile.dailixieyi), start, start + daili.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannable);
        // Without a movement method the spans would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from flashing a background colour.
        content.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 协议链接：点击打开对应网页
     */
    private class LinkSpan extends ClickableSpan {
        /**
         * LinkSpan is an inner class so that onClick can reach the dialog's context.
         */
        private String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // The empty params leave the address exactly as given.
            UIHelper.showWebView(context, url, "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF7700"));
            // The link is drawn orange, without the underline a ClickableSpan gets by default.
            ds.setUnderlineText(false);
        }
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
