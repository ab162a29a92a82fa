/*
 * Downloads a new apk and hands it to the system installer, while the update dialog's bar and text
 * show progress. downloadAPK starts a background thread that streams the file into jhagent.apk in
 * the app's external files folder, or in the cache folder when that is unavailable. Every view
 * change and the final install step are posted to the main thread through the handler. A failed
 * download shows a toast and leaves the dialog open; a finished one closes the dialog before the
 * installer starts.
 */
package com.sybedex.jhagent.utile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.kongzue.dialog.v2.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本 apk：在更新弹窗里显示进度，下载完关掉弹窗并打开安装界面
 */
public class NewUpdateManager {
    private Activity activity;
    private String url;
    private CustomDialog dialog;
    private ProgressBar progress;
    private TextView jindu;
    /**
     * Progress and the result are handed to the main thread, where the views can be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public NewUpdateManager(Activity activity, String url, CustomDialog dialog, ProgressBar progress, TextView jindu) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
        this.progress = progress;
        this.jindu = jindu;
    }

    /**
     * 开始下载（后台线程）
     */
    public void downloadAPK() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any exception from download, a non-200 reply included, goes to the catch
                    // below, so installAPK runs only after the whole file is written.
                    final File apk = download();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            installAPK(apk);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    private File download() throws IOException {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the cache
        // folder fallback.
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // The file name is the same each time, so a new download overwrites the last one.
        File apk = new File(dir, "jhagent.apk");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.connect();
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        // -1 when the server sends no length; the bar then only moves to 100 at the end.
        long length = conn.getContentLength();
        InputStream is = conn.getInputStream();
        OutputStream os = new FileOutputStream(apk);
        try {
            byte[] buffer = new byte[8192];
            long count = 0;
            int last = -1;
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                count += read;
                if (length > 0) {
                    // count is a long, so count * 100 stays exact for large files; e.g. 8192 of
                    // 20000 bytes gives 819200 / 20000 = 40.
                    int percent = (int) (count * 100 / length);
                    // Posted only when the whole percent changes, not for every buffer.
                    if (percent != last) {
                        last = percent;
                        showProgress(percent);
                    }
                }
            }
            // Makes sure the bar ends at 100, even when the length was unknown and no percent was
            // posted.
            if (last != 100) {
                showProgress(100);
            }
        } finally {
            // The streams and the connection are closed whether the copy succeeds or fails.
            os.close();
            is.close();
            conn.disconnect();
        }
        return apk;
    }

    private void showProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progress.setProgress(percent);
                jindu.setText(percent + "%");
            }
        });
    }

    /**
     * 关闭弹窗，打开安装界面
     */
    private void installAPK(File apk) {
        if (dialog != null) {
            // A null dialog is allowed; the install still starts.
            dialog.doDismiss();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer reads the file through the app's file provider (the manifest's luckProvider).
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".luckProvider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start as its own task, and the read grant lets it open the
        // content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // No installer, or the system refused the uri.
            e.printStackTrace();
            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
