/*
 * Holds two static helpers: an MD5 hex digest of a string, and a device identifier built from
 * Build fields and the serial.
 */
package com.sybedex.jhagent.utile;

import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Utiles {

    /**
     * MD5，32 位小写十六进制
     */
    public static String makeMD5(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0–255, so 0xF3 gives "f3" rather
                // than a sign-extended "fffffff3".
                String hex = Integer.toHexString(b & 0xff);
                // A value below 16 gives one digit, e.g. 0x0a gives "a", which is padded to "0a"
                // so the 16 digest bytes always make 32 characters.
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
            // On failure the caller gets an empty string, not null.
            return "";
        }
    }

    /**
     * 设备唯一标识：由 Build 中的设备信息拼成，不需要任何权限；同一台设备每次得到的值相同
     */
    public static String getUniquePsuedoID() {
        // Each term adds one digit, the field's length modulo 10 (a null field counts as 0), so a
        // brand of length 6 adds "6"; the string ends with 14 characters.
        String devIDShort = "35"
                + length(Build.BOARD) % 10
                + length(Build.BRAND) % 10
                + length(Build.DEVICE) % 10
                + length(Build.DISPLAY) % 10
                + length(Build.HOST) % 10
                + length(Build.ID) % 10
                + length(Build.MANUFACTURER) % 10
                + length(Build.MODEL) % 10
                + length(Build.PRODUCT) % 10
                + length(Build.TAGS) % 10
                + length(Build.TYPE) % 10
                + length(Build.USER) % 10;
        String serial;
        try {
            // Newer systems hide the serial ("unknown") without a permission; it is still a
            // fixed value, so the result stays stable.
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        // The two int hash codes become the UUID's high and low 64-bit halves, so equal Build
        // values and serial always give the same UUID string.
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }

    private static int length(String value) {
        return value == null ? 0 : value.length();
    }
}
