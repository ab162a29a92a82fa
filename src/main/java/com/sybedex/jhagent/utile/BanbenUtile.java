/*
 * Reads the installed version name from the package manager. A missing name and a failed lookup
 * both give an empty string.
 */
package com.sybedex.jhagent.utile;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class BanbenUtile {

    /**
     * 当前安装的版本名（清单里的 versionName），取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
