/*
 * Lets the user choose an image from the gallery or the camera through PictureSelector. showPop
 * asks which source to use, and the chosen path launches the picker with the crop and count
 * settings held on the shared instance. Because one lazily created instance serves all callers,
 * those settings persist from one call to the next.
 */
package com.sybedex.jhagent.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.sybedex.jhagent.utile.GlideEngine;

/**
 * 选择图片：先选相册或拍照，结果以 PictureConfig.CHOOSE_REQUEST 回到传入 Activity 的
 * onActivityResult
 */
public class PictureSelectorHelper {
    private static PictureSelectorHelper instance;
    /**
     * 是否裁剪
     */
    private boolean crop = false;
    /**
     * 最多选几张
     */
    private int maxSelectNum = 1;

    private PictureSelectorHelper() {
    }

    public static PictureSelectorHelper getInstance() {
        // Created on first use and kept for the life of the process.
        if (instance == null) {
            instance = new PictureSelectorHelper();
        }
        return instance;
    }

    /**
     * The helper is shared, so every caller sets both values before showPop.
     */
    public PictureSelectorHelper setCropWay(boolean crop) {
        this.crop = crop;
        return this;
    }

    public PictureSelectorHelper setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public void showPop(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择操作");
        final String[] itemName = {"相册", "拍照"};
        // The position passed to onClick follows itemName, so 0 is the gallery and 1 is the
        // camera.
        builder.setItems(itemName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openGallery(activity);
                        break;
                    case 1:
                        openCamera(activity);
                        break;
                }
            }
        });
        builder.show();
    }

    //相册
    private void openGallery(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isEnableCrop(crop)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //拍照
    private void openCamera(Activity activity) {
        // The camera path takes one photo and ignores maxSelectNum; only the crop setting is
        // shared with the gallery path.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(crop)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
