/*
 * Drives the SMS code request, which is guarded by an image captcha. showDialog opens a captcha
 * dialog and loads an image through getPicyan, which stores the server's captcha_key. Tapping
 * confirm stores the typed text in captcha_value and calls getYanzheng. getYanzheng posts phone,
 * scene, key and value, and on success starts the resend countdown on the caller's TextView. Key
 * and value live on the single shared instance, so they carry over between dialogs.
 */
package com.sybedex.jhagent.utile;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sybedex.jhagent.R;
import com.sybedex.jhagent.bean.ImageVerCode;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class GetYanzhengutile {
    private CustomDialog dialog;
    private static GetYanzhengutile yanzhengutile;
    public   String captcha_key;
    public    String captcha_value;
    public static GetYanzhengutile getInstance() {
        if (yanzhengutile == null) {
            yanzhengutile = new GetYanzhengutile();
        }
        return yanzhengutile;
    }
    /**
     * Template is sent as the scene parameter, and textView is the button that receives the
     * countdown.
     */
    public void showDialog(final Context context, final String phone, final TextView textView, final String Template) {
        dialog= CustomDialog.show(context, R.layout.picyanzhengma, new CustomDialog.BindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                EditText etyanzhengma=v.findViewById(R.id.etyanzhengma);
                ImageView ivpic=v.findViewById(R.id.ivpic);
                ImageView ivClose = v.findViewById(R.id.ivclose);
                TextView tvErr = v.findViewById(R.id.tverr);
                TextView btnConfirm = v.findViewById(R.id.queren);
                tvErr.setVisibility(View.INVISIBLE);
                // Loads the first image as soon as the view binds; tapping the image loads a fresh
                // one and replaces captcha_key.
                getPicyan(context,ivpic);
                //点击图片验证码
                ivpic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPicyan(context,ivpic);
                    }
                });
                //点击确认获取验证码
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If confirm is tapped before an image has loaded, captcha_key still holds
                        // the previous dialog's key or null.
                        captcha_value=etyanzhengma.getText().toString();
                        getYanzheng(context,phone,textView,Template);
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the onBind dialog parameter, which shadows the field.
                        dialog.doDismiss();
                    }
                });
            }
        });

    }
    //获取图片验证码
    public void getPicyan(final  Context context, final ImageView imageView) {
        Map<String ,String >params=new HashMap<>();
        OkgoRequest.OkgoPost(context, Apiutile.getpicyanzheng, params, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                Log.e("图片验证",result);
                Gson gson=new Gson();
                ImageVerCode imageVerCode=gson.fromJson(result, ImageVerCode.class);
                // The code field is a comma-prefixed Base64 image, which decodeImage splits at the
                // comma.
                imageView.setImageBitmap(Base64Utils.decodeImage(imageVerCode.getData().getCode()));
                captcha_key=imageVerCode.getData().getKey();

            }
        },0);

    }
    //获取验证码
    public void getYanzheng(final Context context, String phone, final TextView textView, String template) {
        Map<String ,String >params=new HashMap<>();
        params.put("mobile",phone);
        params.put("scene",template);
        params.put("captcha_key",captcha_key);
        params.put("captcha_value",captcha_value);
        OkgoRequest.OkgoPost(context, Apiutile.getyanzheng, params, new OkgoCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                // Only a successful send starts the 60-second countdown; nothing here closes the
                // captcha dialog.
                CountDownTimers.getInstance().showTimer(context, textView);

            }
        },0);
    }
}
