package com.sybedex.jhagent.utile;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybedex.jhagent.application.App;

/**
 * Login and profile values kept in the Apiutile.USER_INFO preferences file, read and written
 * through the application context; ClearUtil.clearLocalData empties the same file on logout.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences getPreferences() {
        // Going through the application context, these methods work without an activity.
        // MODE_PRIVATE keeps the file to this app.
        return App.getContext().getSharedPreferences(Apiutile.USER_INFO, Context.MODE_PRIVATE);
    }

    /**
     * 读取保存的值，没有保存过返回 ""
     */
    public static String getshare(String key) {
        // The "" default means a key never saved and an empty value saved look the same.
        return getPreferences().getString(key, "");
    }

    /**
     * 登录成功后保存 手机号 uid token
     */
    public static void setshare(String phone, String uid, String token) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("phone", phone);
        editor.putString("uid", uid);
        editor.putString("token", token);
        // commit, not apply: the next request right after login reads the token back at once.
        editor.commit();
    }

    /**
     * 个人中心信息 等级 代理商编号 昵称 头像 余额
     */
    public static void setpeopleshare(String level, String agent_num, String nickname, String avatar, String money) {
        // A null value removes that key, so it then reads back as "".
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("level", level);
        editor.putString("agent_num", agent_num);
        editor.putString("nickname", nickname);
        editor.putString("avatar", avatar);
        editor.putString("money", money);
        // commit writes synchronously, so values read right after this call see the new data.
        editor.commit();
    }
}
