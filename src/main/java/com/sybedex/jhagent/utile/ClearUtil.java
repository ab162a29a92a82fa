/*
 * Deletes every entry in the Apiutile.USER_INFO preferences file.
 */
package com.sybedex.jhagent.utile;

import android.content.Context;
import android.content.SharedPreferences;

public class ClearUtil {
    public static void  clearLocalData(Context context){
        SharedPreferences sp=context.getSharedPreferences(Apiutile.USER_INFO,Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor edit=sp.edit();
        edit.clear();
        // commit writes synchronously, so the file is already empty when this returns.
        edit.commit();
    }
}
