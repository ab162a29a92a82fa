// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for the JPush SDK's JPushInterface (cn.jpush.android.api). No push service
// is contacted.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Keeps what the app tells it in static fields. The getters getAlias(), getAliasSequence() and
 * isInited() are not part of the app's use: they let a test read back what the app told it.
 */
public class JPushInterface {

    private static boolean inited;
    private static String alias;
    private static int aliasSequence;

    private JPushInterface() {
    }

    /** Accepted and ignored. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        inited = true;
    }

    /** Accepted and ignored: nothing is asked of the user. */
    public static void requestPermission(Context context) {
    }

    /** Accepted and ignored: the stand-in posts no notifications. */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        aliasSequence = sequence;
        alias = newAlias;
    }

    /** For tests: the alias last given to setAlias (null if none). */
    public static String getAlias() {
        return alias;
    }

    /** For tests: the sequence last given to setAlias. */
    public static int getAliasSequence() {
        return aliasSequence;
    }

    /** For tests: whether init was called. */
    public static boolean isInited() {
        return inited;
    }
}
