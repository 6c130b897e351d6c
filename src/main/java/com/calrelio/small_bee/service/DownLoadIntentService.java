/*
 * onHandleIntent runs on IntentService's worker thread, one intent at a time. It reads a version
 * name and an address from the extras and picks a private download folder. It streams the response
 * body into an apk file named after the version, then opens the package installer on it through a
 * content URI. A failed transfer deletes the file and posts a toast to the main thread.
 */
package com.calrelio.small_bee.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.calrelio.small_bee.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 更新包下载: fetches the new version's apk into the app's own storage and hands it to the
 * system installer.
 */
public class DownLoadIntentService extends IntentService {
    /**
     * This must match the authority of a FileProvider the app declares, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.calrelio.small_bee.fileprovider";

    public DownLoadIntentService() {
        super("DownLoadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no extras, so there is nothing to download.
        if (intent == null) {
            return;
        }
        String versionName = intent.getStringExtra("service.intent.version_name");
        String downloadUrl = intent.getStringExtra("service.intent.download_url");
        // getExternalFilesDir returns null when shared storage is unavailable, so the Download
        // folder under internal files is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // For version "1.2.0" this is small_bee_1.2.0.apk. Downloading the same version again
        // overwrites that file.
        File apk = new File(dir, "small_bee_" + versionName + ".apk");
        try {
            download(downloadUrl, apk);
        } catch (IOException | IllegalArgumentException e) {
            // A bad address or a broken transfer leaves no partial file behind.
            L.e("下载失败", String.valueOf(e));
            apk.delete();
            showToast("下载失败");
            return;
        }
        // Reached only after the body has been fully written.
        install(apk);
    }

    private void download(String url, File apk) throws IOException {
        // execute blocks, which is acceptable on this worker thread. A malformed address makes
        // url() throw IllegalArgumentException, which the caller catches.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                // A non-2xx reply, for example "404:Not Found", takes the same delete-and-toast
                // path as a broken transfer.
                throw new IOException(response.code() + ":" + response.message());
            }
            // The internal fallback folder may not exist yet. If it cannot be created,
            // FileOutputStream throws FileNotFoundException, which is an IOException.
            apk.getParentFile().mkdirs();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closes the file before the response is closed, including when a read or write
                // throws.
                out.close();
            }
        } finally {
            response.close();
        }
    }

    /**
     * The installer reads the apk through the app's FileProvider.
     */
    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because a Service has no task of its own to start the installer in.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showToast(final String msg) {
        // A Toast needs a Looper thread, and the worker thread has none, so the toast is posted to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
