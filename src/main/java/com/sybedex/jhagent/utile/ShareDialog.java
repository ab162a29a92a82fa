/*
 * Shows a full-width bottom dialog that shares a ShareBean's meta data (title, description, link
 * and logo) as a web page to WeChat friends, WeChat Moments, QQ or QZone through JShare. Clicks
 * arrive at onViewClicked, which sets the target and dismisses the dialog at once. WeChat targets
 * download the logo on a background thread and then finish on the Handler's thread with the bitmap
 * attached. QQ targets pass the logo URL directly. Results are reported as toasts through
 * mPlatActionListener, using the stored context because the dialog is already gone.
 */
package com.sybedex.jhagent.utile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.sybedex.jhagent.R;
import com.sybedex.jhagent.bean.ShareBean;

import java.util.HashMap;

public class ShareDialog extends Dialog {
    /**
     * Field initialisers run after the Dialog constructor has created the window, so this is
     * non-null by the time onCreate uses it.
     */
    Window dialogWindow = getWindow();
    private Context context;
    /**
     * 1 means WeChat friends and 2 means WeChat Moments. It is written before the download thread
     * starts and read later by the Handler.
     */
    private int type = 1;
    /**
     * Only the ShareBean constructor sets metaBean and context. The other two constructors leave
     * both null.
     */
    private ShareBean.ParamsBean.MetaBean metaBean;


    @BindView(R.id.wechat)
    LinearLayout wechat;
    @BindView(R.id.wxcircle)
    LinearLayout wxcircle;
    @BindView(R.id.qq)
    LinearLayout qq;
    @BindView(R.id.qzone)
    LinearLayout qzone;
    @BindView(R.id.quxiao)
    TextView quxiao;
    @BindView(R.id.views)
    View views;


    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShareDialog(Context context, ShareBean shareBean) {
        super(context, R.style.MyDialog);
        this.context = context;
        metaBean = shareBean.getParams().getMeta();
    }


    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_pop);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        //去除默认的padding值
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The padding is zeroed before the width is set to MATCH_PARENT, so the dialog spans the
        // full screen width.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
    }

    @OnClick({R.id.wechat, R.id.wxcircle, R.id.qq, R.id.qzone, R.id.quxiao, R.id.views})
    public void onViewClicked(View view) {
        // quxiao and views have no case. A click on them falls through to dismiss.
        switch (view.getId()) {
            //微信好友
            case R.id.wechat:
                type = 1;
                shareOpen();
                break;
            //微信朋友圈
            case R.id.wxcircle:
                type = 2;
                shareOpen();
                break;
            //QQ
            case R.id.qq:
                shareqq(3);
                break;
            //QQ空间
            case R.id.qzone:
                shareqq(4);
                break;
        }
        // The dialog closes at once while a WeChat share is still loading the logo, so the share
        // finishes after dismissal.
        dismiss();
    }


    /**
     * 微信分享
     */
    public void shareOpen() {
        // The logo is fetched off the calling thread. If it throws, no message is sent, so no
        // share starts and no toast appears.
        new Thread() {
            @Override
            public void run() {
                try {
                    bitmap = BitMapUtil.returnBitMap(metaBean.getLogo());
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    private Bitmap bitmap;
    /**
     * A no-argument Handler binds to the Looper of the thread that created the dialog, so
     * handleMessage runs on that thread rather than the download thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 is the only what value sent, by shareOpen after the bitmap field is set.
            if (msg.what == 0) {
                Bitmap thumbnail = new BitMapUtil().imageZoom(bitmap);
                ShareParams shareParams = new ShareParams();
                // platform stays empty unless type is 1 or 2. Only the WeChat cases in
                // onViewClicked reach this path.
                String platform = "";
                if (type == 1) {
                    platform = Wechat.Name;
                } else if (type == 2) {
                    platform = WechatMoments.Name;
                }
                shareParams.setTitle(metaBean.getTitle());
                shareParams.setText(metaBean.getDescription());
                // 网页分享
                shareParams.setShareType(3);
                shareParams.setUrl(metaBean.getLink());
                shareParams.setImageData(thumbnail);
                JShareInterface.share(platform, shareParams, mPlatActionListener);
            }
        }
    };


    /**
     * QQ分享 和 QQ空间
     */
    private void shareqq(int type) {
        // The parameter shadows the type field. 3 selects QQ, and any other value selects QZone.
        ShareParams shareParams = new ShareParams();
        // 网页分享
        shareParams.setShareType(3);
        shareParams.setTitle(metaBean.getTitle());
        shareParams.setText(metaBean.getDescription());
        shareParams.setUrl(metaBean.getLink());
        // QQ targets get the logo as a URL, so no download or thumbnail step is needed.
        shareParams.setImageUrl(metaBean.getLogo());
        if (type == 3) {
            JShareInterface.share(QQ.Name, shareParams, mPlatActionListener);
        } else {
            JShareInterface.share(QZone.Name, shareParams, mPlatActionListener);
        }

    }

    /**
     * Every outcome shows a toast on context, which comes from the ShareBean constructor.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
