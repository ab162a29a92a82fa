/*
 * Lets the user view and edit their profile. onCreate parses the JSON passed under the "infobean"
 * extra into a MyinfoBean and fills the avatar, nickname, creation time, mobile and sex views. A
 * new avatar picked through PictureSelectorHelper comes back through onActivityResult as a local
 * path in avatar, and the sex popup updates sex. On save, an empty avatar sends nickname and sex
 * straight to postinfo; otherwise getToken fetches an upload token, upimg uploads the file with
 * Qiniu's UploadManager, and the upload callback calls postinfo with the returned key, so avatar,
 * token and sex carry state across these steps.
 */
package com.sybedex.jhagent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.bean.MyinfoBean;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.GsonTypeAdapterFactory;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.sybedex.jhagent.view.PictureSelectorHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyinfoActivity extends AppCompatActivity {
    /**
     * Raw profile JSON from the launching intent; it is read only in onCreate, for parsing.
     */
    private String jsoninfo;
    private MyinfoBean bean;
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.headimg)
    CircleImageView headimg;
    @BindView(R.id.rlheadimg)
    RelativeLayout rlheadimg;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.ivsex)
    ImageView ivsex;
    @BindView(R.id.tvsex)
    TextView tvsex;
    @BindView(R.id.llsex)
    LinearLayout llsex;
    @BindView(R.id.times)
    TextView times;
    @BindView(R.id.phonenum)
    TextView phonenum;
    @BindView(R.id.baochun)
    TextView baochun;
    @BindView(R.id.xiugaiphone)
    RelativeLayout xiugaiphone;
    private List<LocalMedia> imagesList = new ArrayList<>();
    //选择性别的布局
    private PopupWindow pop;
    /**
     * onCreate turns any server value other than 1 into 2, and the popup sets only 1 or 2, so
     * postinfo always sends "1" or "2".
     */
    private int sex=1;//1 男，2 女
    /**
     * Local path of a newly picked image; it stays empty until onActivityResult sets it, and an
     * empty value makes save skip the upload.
     */
    private String avatar="";
    /**
     * getToken's response sets this and upimg reads it, so upimg can only run once the token has
     * arrived.
     */
    private String token="";//图片上传需要的token

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        ButterKnife.bind(this);
        ImmersionBar.with(MyinfoActivity.this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolbar)
                .init();
        title.setText("江湖工匠代理商");



        // The caller must pass the profile JSON under "infobean"; without it fromJson gives null
        // and the getData call below throws.
        jsoninfo=getIntent().getStringExtra("infobean");
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
        bean = gson.fromJson(jsoninfo, MyinfoBean.class);

        // The parsed JSON must contain both data and user objects, or onCreate fails on this line.
        MyinfoBean.DataBean.UserBean userbean= bean.getData().getUser();
        Glide.with(this)
                .load(userbean.getAvatar())
                .into(headimg);
        name.setText(userbean.getNickname());//名字
        times.setText(userbean.getCreate_time());
        phonenum.setText(userbean.getMobile());//手机号
        // Example: a server sex of 0 or 3 falls into the else branch and is shown, and later
        // saved, as 2.
        sex=userbean.getSex();
        if (sex == 1) {
            sex = 1;
            tvsex.setText("男");
            Glide.with(this)
                    .load(R.mipmap.men)
                    .into(ivsex);
        } else {
            sex = 2;
            tvsex.setText("女");
            Glide.with(this)
                    .load(R.mipmap.women)
                    .into(ivsex);
        }


    }



    @OnClick({R.id.fanhui, R.id.rlheadimg, R.id.llsex, R.id.baochun, R.id.xiugaiphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.rlheadimg:
                //从相册选择图片
                PictureSelectorHelper.getInstance().setCropWay(true).setMaxSelectNum(1).showPop(this);
                break;
            case R.id.llsex:
                //进行性别的选择
                showPop();
                break;
            case R.id.baochun://保存用户的信息
                //有图片 暂时需要先上传图片
                if (avatar.equals("")){
                    postinfo("");
                }else {
                    //上传图片，
                    getToken();//获取上传图片的tokens
                }
                break;
            case R.id.xiugaiphone:
                //跳转到 查看验证码页面
                startActivity(new Intent(this,SelectActivity.class));
                break;



        }
    }



    private void postinfo(String avatarKey) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", name.getText().toString());
        params.put("sex", sex + "");
        // The avatar parameter is added only when a new image was picked, so on the direct save
        // path the empty avatarKey is never sent.
        if (!avatar.equals(""))
            params.put("avatar", avatarKey);
        OkgoRequest.OkgoPostWay(MyinfoActivity.this, Apiutile.selectinfo, params, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                // On success the server's message is shown and the screen closes, returning to
                // whatever launched it.
                Toast.makeText(MyinfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        }, 0);


    }



    //图片选择完成之后的回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves avatar as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // If several media come back, the loop overwrites avatar on each pass, so the
                    // last item wins; with the selection limit of one, there is a single item.
                    imagesList = PictureSelector.obtainMultipleResult(data);
                    if (imagesList != null && imagesList.size() > 0) {
                        for (LocalMedia media : imagesList) {
                            // Path choice: cropped but not compressed takes the crop path; any
                            // compressed file takes the compress path; anything else takes the
                            // original path. Example: cut=true and compressed=true gives the
                            // compress path.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                avatar = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                avatar = media.getCompressPath();

                            } else {
                                avatar = media.getPath();

                            }
                        }
                    }
                    // Shows the local file at once; nothing is uploaded until save is tapped.
                    Glide.with(this).load(avatar).into(headimg);//加载的本地图片
                    break;
            }
        }
    }

    //七牛云图片的上传
    private void getToken() {
        // The token is read from data.token; a JSON error is only printed, so no upload happens
        // and the user sees no message.
        OkgoRequest.OkgoGetWay(this, Apiutile.getToken, new OkgoCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    token = jsonObject.getJSONObject("data").getString("token");
                    // The upload starts only after the token is stored, because upimg passes it to
                    // put.
                    upimg();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * @description 上传图片
     */
    public void upimg() {
        // Timeouts are in seconds, 10 to connect and 60 for the response, and uploads use HTTPS.
        Configuration config = new Configuration.Builder()
                // 设置连接超时时间 10秒
                .connectTimeout(10)
                // 设置是否使用https域名
                .useHttps(true)
                // 设置响应超时时间 60秒
                .responseTimeout(60)
                .build();

        //新建上传管理器
        final UploadManager uploadManager = new UploadManager(config);

        // A null key lets the storage side name the object.
        uploadManager.put(avatar, null, token, new UpCompletionHandler() {
            // Runs when the upload finishes; on success the object key from res goes to postinfo,
            // so the profile post happens only after the image is stored.
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        postinfo(res.getString("key"));//先上传图片，然后在上传其她的内容
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure only a toast is shown and no profile data is posted, so the
                    // nickname and sex edits are not saved either.
                    Toast.makeText(MyinfoActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    Log.i("qiniu", "上传失败！");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, new UploadOptions(null, null, false, null, null));
    }


    //选择性别的布局
    public void showPop() {
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(this, R.layout.sex_layout, null);
        // The two rows of sex_layout pick sex 1 and sex 2.
        RelativeLayout rlnan = contentView.findViewById(R.id.rlnan);
        RelativeLayout rlnv = contentView.findViewById(R.id.rlnv);
        // 创建PopupWindow对象
        pop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT); // 高度
        // 设置点击窗口外边窗口消失
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        pop.setFocusable(true);
        // 设置窗口进入屏幕时候，背景色可变
        //(设置之前的准备工作)
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        //(设置变暗)
        params.alpha = 0.5f;
        //(设置之后)
        getWindow().setAttributes(params);
        //设置当消失时候，最终窗口背景色
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full opacity however the popup closes, undoing the 0.5 alpha set before it
            // was shown.
            @Override
            public void onDismiss() {
                //(设置之前的准备工作)
                android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
                //(设置不变暗)
                params.alpha = 1f;
                //(设置之后)
                getWindow().setAttributes(params);
            }
        });
        //设置动画效果
        pop.setAnimationStyle(R.style.main_menu_photo_anim);//设置动画
        // Anchored to the decor view at the bottom edge with no offset.
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Both rows share this listener, which updates sex, the label and the icon, then dismisses
        // the popup, which also triggers the alpha restore.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rlnan:
                        sex = 1;
                        tvsex.setText("男");
                        Glide.with(MyinfoActivity.this)
                                .load(R.mipmap.men)
                                .into(ivsex);
                        break;
                    case R.id.rlnv:
                        sex = 2;
                        tvsex.setText("女");
                        Glide.with(MyinfoActivity.this)
                                .load(R.mipmap.women)
                                .into(ivsex);
                        break;
                }
                pop.dismiss();
            }
        };
        rlnan.setOnClickListener(listener);
        rlnv.setOnClickListener(listener);
    }



}
