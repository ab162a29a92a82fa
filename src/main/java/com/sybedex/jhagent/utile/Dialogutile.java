/*
 * Shows a kongzue WaitDialog with a fixed loading message for each style; AnimationStyle0 shows
 * nothing.
 */
package com.sybedex.jhagent.utile;

import android.content.Context;

import com.kongzue.dialog.v2.WaitDialog;

public class Dialogutile {


    public static void AnimationStyle0(Context context) {
    }

    public static void AnimationStyle1(Context context) {
        // None of these methods dismiss the dialog; they only open it.
        WaitDialog.show(context, "登录中..."); //简单使用
    }

    public static void AnimationStyl2(Context context) {
        WaitDialog.show(context, "请稍等..."); //简单使用
    }

    public static void AnimationStyl3(Context context) {
        WaitDialog.show(context, "加载中..."); //简单使用
    }
    public static void AnimationStyl4(Context context) {
        WaitDialog.show(context, "提交中..."); //简单使用
    }
    public static void AnimationStyl5(Context context) {
        WaitDialog.show(context, "正在取消..."); //简单使用
    }
    public static void AnimationStyl99(Context context) {
        WaitDialog.show(context, "正在退出..."); //简单使用
    }


}
