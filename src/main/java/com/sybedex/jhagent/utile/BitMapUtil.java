/*
 * Prepares images for sharing: returnBitMap fetches a picture over HTTP and decodes it, and
 * imageZoom then shrinks it until its JPEG encoding fits the size cap. The shrinking repeats
 * because each pass only estimates the needed scale from the current byte size.
 */
package com.sybedex.jhagent.utile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享用的图片：下载网络图片，再压缩成微信分享缩略图（32KB 以内）
 */
public class BitMapUtil {
    /**
     * 缩略图大小上限，单位 KB
     */
    private static final double MAX_SIZE = 32;

    /**
     * 下载图片，不能在主线程调用；内容不是图片时返回 null
     */
    public static Bitmap returnBitMap(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoInput(true);
        conn.connect();
        // An HTTP error response makes getInputStream throw an IOException, which reaches the
        // caller.
        InputStream is = conn.getInputStream();
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
            conn.disconnect();
        }
    }

    /**
     * 按 JPEG 质量 100 的大小计算，大于 32KB 就按比例缩小宽高，直到不大于 32KB
     */
    public Bitmap imageZoom(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        double size = jpegSize(bitmap);
        while (size > MAX_SIZE) {
            // The byte size goes with the area, so each side shrinks by the square root of the
            // ratio.
            double ratio = Math.sqrt(size / MAX_SIZE);
            // Example: 128 KB gives a ratio of sqrt(4) = 2, so a 400x300 bitmap becomes 200x150.
            // The max(1, ...) keeps either side from reaching 0.
            int width = Math.max(1, (int) (bitmap.getWidth() / ratio));
            int height = Math.max(1, (int) (bitmap.getHeight() / ratio));
            if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                // Cannot get any smaller.
                break;
            }
            Bitmap zoomed = zoomImage(bitmap, width, height);
            // If scaling did not make the bitmap smaller, the loop stops instead of repeating on
            // the same size.
            if (zoomed.getWidth() >= bitmap.getWidth() && zoomed.getHeight() >= bitmap.getHeight()) {
                break;
            }
            bitmap = zoomed;
            size = jpegSize(bitmap);
        }
        return bitmap;
    }

    private static double jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Gives the size in KB as a fraction, e.g. 40960 bytes gives 40.0, which is compared
        // directly with MAX_SIZE.
        return baos.toByteArray().length / 1024.0;
    }

    private static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Separate scale factors per axis, so the result comes out at newWidth by newHeight; the
        // last argument turns on filtering for smoother downsampling.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
