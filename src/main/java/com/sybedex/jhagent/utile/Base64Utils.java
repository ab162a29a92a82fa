/*
 * Converts between Base64 and text or bitmaps for the web bridge and captcha images, and strips
 * whitespace from strings.
 */
package com.sybedex.jhagent.utile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Base64Utils {
    /**
     * 将base64转换成bitmap图片
     * @param strImage base64字符串
     * @return bitmap
     */
    public static Bitmap decodeImage (String strImage) {
        // Empty or null input returns null without decoding.
        if(TextUtils.isEmpty(strImage)) return null;
        // Decodes only the text after the first comma, as in a header,payload data-URI string.
        byte[] decodedString = Base64.decode(strImage.split(",")[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }


    //2.bitmap转base64
    public String encodeImageToString(Bitmap bitmap) {


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 40 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);//参数：图像格式，质量，输出流
        byte[] bytes = baos.toByteArray();
        // DEFAULT inserts line breaks into long output, unlike the NO_WRAP used for text.
        return Base64.encodeToString(bytes, Base64.DEFAULT);

    }

    /**
     * 对文本进行base64编码
     */
    public static String encodeToString(String data) {
        String encode = "";
        try {
            // NO_WRAP keeps the result on one line, so it can travel as a single JavaScript
            // argument.
            encode = Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 对文本进行base64解码
     */
    public static String decodeToString(String data) {
        String decode = "";
        try {
            // Malformed Base64 throws IllegalArgumentException, which is not caught here; the
            // bytes become text in the platform charset, which is UTF-8 on Android.
            decode = new String(Base64.decode(data.getBytes("UTF-8"), Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decode;
    }
    public static String removeSpace(String str) {
        // Removes every whitespace character, e.g. "a b c" becomes "abc".
        Pattern p = Pattern.compile("\\s");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
