/*
 * Collects feedback text and up to nine pictures, then submits them. With no pictures the text is
 * posted at once. With pictures, an upload token is fetched first, each picture is uploaded in
 * turn by the self-calling upimg chain, the returned keys are joined into imgs, and only then is
 * the text posted. The paths in list and the LocalMedia entries in imagesList are kept at matching
 * indexes, because the grid adapter reports one position that is used on both lists. A successful
 * post shows a dialog whose button closes the screen.
 */
package com.sybedex.jhagent.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.adapter.AddImageAdapter;
import com.sybedex.jhagent.utile.Apiutile;
import com.sybedex.jhagent.utile.OkgoCallback;
import com.sybedex.jhagent.utile.OkgoRequest;
import com.sybedex.jhagent.utile.SharedPreferencesUtil;
import com.sybedex.jhagent.view.PictureSelectorHelper;
import com.kongzue.dialog.v2.MessageDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FankuiActivity extends AppCompatActivity implements AddImageAdapter.Callback {
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.tijiao)
    TextView tijiao;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private AddImageAdapter addImageAdapter;
    /**
     * Local file paths shown by the grid and uploaded in this order. The adapter is given this
     * same list, so every change here must be followed by notifyDataSetChanged.
     */
    private List<String> list;
    /**
     * Picker results kept at the same indexes as list; they feed the preview and the count against
     * the nine-picture limit.
     */
    private List<LocalMedia> imagesList = new ArrayList<>();
    /**
     * Index of the picture being uploaded. getToken resets it to 0 before each upload run, and it
     * advances only after a successful upload.
     */
    private int posion = 0;
    /**
     * Comma-joined upload keys sent with the feedback; while it is empty, postFeedback leaves the
     * image field out.
     */
    private String imgs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faknui);
        ButterKnife.bind(this);
        ImmersionBar.with(this).keyboardEnable(false)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolbar)
                .init();
        title.setText("意见反馈");
        list = new ArrayList<>();
        recycle.setLayoutManager(new GridLayoutManager(this, 3));
        addImageAdapter = new AddImageAdapter(this, list, this);
        recycle.setAdapter(addImageAdapter);
    }

    @OnClick({R.id.fanhui, R.id.tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.tijiao:
                // Only an empty box blocks submission; text made only of spaces still counts as
                // content.
                if (content.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Without pictures the post goes out directly; otherwise getToken starts the
                    // upload chain, and that chain ends in postFeedback.
                    if (list.size() == 0) {
                        postFeedback();
                    } else {
                        getToken();
                    }
                }
                break;
        }


    }

    /**
     * Fetches an upload token and starts uploading from the first picture. If the reply has no
     * data.token, the JSON error is only printed, so nothing is uploaded or posted.
     */
    private void getToken() {
        OkgoRequest.OkgoGetWay(this, Apiutile.getToken, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String token = jsonObject.getJSONObject("data").getString("token");
                    // Resetting the index makes a repeated submit start again at the first
                    // picture, which also replaces imgs rather than appending to it.
                    posion = 0;
                    upimg(token, list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the text along with the phone number stored in SharedPreferences under "phone". The
     * "iamges" field is added only when uploads produced keys.
     */
    private void postFeedback() {
        Map<String, String> map = new HashMap<>();
        map.put("note", content.getText().toString());
        map.put("tel", SharedPreferencesUtil.getshare("phone"));
        if (!imgs.equals("")) {
            map.put("iamges", imgs);
        }
        OkgoRequest.OkgoPostWay(this, Apiutile.postFeedback, map, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                openDialog();
            }
        }, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK
                && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // imagesList gains the picked images as list gains their paths, so the two stay in step.
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            if (picked != null && picked.size() > 0) {
                imagesList.addAll(picked);
                for (LocalMedia media : picked) {
                    String path = "";
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    list.add(path);
                }
            }
            // Runs even when the picker returned nothing, in which case the grid is just redrawn
            // unchanged.
            addImageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void click(View v, int pos) {
        switch (v.getId()) {
            // The picker limit is 9 minus the pictures already held; for example, with four held,
            // five more can be picked.
            case R.id.addimg:
                //自定义相册
                PictureSelectorHelper.getInstance()
                        .setCropWay(false)
                        .setMaxSelectNum(9 - imagesList.size())
                        .showPop(this);
                break;
            // Opens a preview of the whole imagesList at the tapped position, which matches list
            // because both are appended to and removed from together.
            case R.id.lookimg:
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(pos, imagesList);
                break;
            case R.id.del:
                // Both lose the entry, so a preview shows the picture tapped.
                list.remove(pos);
                imagesList.remove(pos);
                addImageAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Uploads data.get(posion) under a key made of the current time in milliseconds plus ".jpg".
     * On success it records the key, then calls itself for the next index until none are left, and
     * then posts. Uploads run one after another, so three pictures end with imgs as "k1,k2,k3" in
     * picture order before postFeedback runs.
     */
    public void upimg(String token, List<String> data) {
        UploadManager uploadManager = new UploadManager();
        String key = System.currentTimeMillis() + ".jpg";
        uploadManager.put(data.get(posion), key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            // The first key replaces imgs instead of appending to it, which drops
                            // keys left over from an earlier run.
                            if (posion == 0) {
                                imgs = "" + key;
                            } else {
                                imgs = imgs + "," + key;
                            }
                            // 上传成功
                            posion++;
                            if (posion < data.size()) {
                                upimg(token, data);
                            } else {
                                postFeedback();
                            }
                        } else {
                            // A failed upload ends the chain here: posion stays on that picture
                            // and no feedback is posted.
                            Toast.makeText(FankuiActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            Log.i("qiniu", "上传失败！");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false, null, null));

    }

    /**
     * Shown after a successful post; confirming dismisses the dialog and closes the screen.
     */
    private void openDialog() {
        MessageDialog.show(FankuiActivity.this, "意见反馈", "提交成功！感谢您的反馈！", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
    }
}
