// Small working replacement for azhon AppUpdate (com.azhon.appupdate): download() fetches the apk
// URL with OkHttp into the app's external cache folder (resuming a partial file when breakpoint
// download is on), reports start / progress / done / error to the configured listeners on the
// main thread, shows the progress in a notification, and opens the installer when done.
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;
    private static DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String apkName;
    private String apkUrl;
    private int smallIcon = android.R.drawable.stat_sys_download;
    private String authorities;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private volatile boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void download() {
        if (apkUrl == null || apkUrl.isEmpty() || apkName == null || apkName.isEmpty()) {
            error(new IllegalArgumentException("apkUrl and apkName must be set"));
            return;
        }
        if (downloading) {
            log("already downloading " + apkUrl);
            return;
        }
        downloading = true;
        File folder = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(folder, apkName);
        final UpdateConfiguration config = configuration;
        final String url = apkUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, apk, config);
            }
        }, "AppUpdate-download").start();
    }

    private void fetch(String url, final File apk, final UpdateConfiguration config) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (config.isShowBgdToast()) {
                    Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
                }
                for (OnDownloadListener listener : config.getOnDownloadListener()) {
                    listener.start();
                }
            }
        });
        log("download " + url + " -> " + apk);
        long have = config.isBreakpointDownload() && apk.exists() ? apk.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (response.code() == 416 && have > 0) {
                // The partial file is already the whole apk.
                finished(apk, config);
                return;
            }
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            boolean append = response.code() == 206;
            ResponseBody body = response.body();
            long length = body.contentLength();
            long done = append ? have : 0;
            long total = length < 0 ? -1 : done + length;
            apk.getParentFile().mkdirs();
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Reported once per percent, or per 100 KB while the size is unknown.
                    int percent = total > 0 ? (int) (done * 100 / total) : (int) (done / 102400);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress((int) total, (int) done, config);
                    }
                }
            }
            finished(apk, config);
        } catch (IOException e) {
            downloading = false;
            log("download failed: " + e);
            cancelNotification();
            error(e);
        }
    }

    private void progress(final int max, final int progress, final UpdateConfiguration config) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (config.isShowNotification()) {
                    notifyProgress(max, progress);
                }
                for (OnDownloadListener listener : config.getOnDownloadListener()) {
                    listener.downloading(max, progress);
                }
            }
        });
    }

    private void finished(final File apk, final UpdateConfiguration config) {
        downloading = false;
        log("download done: " + apk + " (" + apk.length() + " bytes)");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelNotification();
                for (OnDownloadListener listener : config.getOnDownloadListener()) {
                    listener.done(apk);
                }
                if (config.isJumpInstallPage()) {
                    install(apk);
                }
            }
        });
    }

    private void error(final Exception e) {
        final UpdateConfiguration config = configuration;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener listener : config.getOnDownloadListener()) {
                    listener.error(e);
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, authorities, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open the installer for " + apk, e);
        }
    }

    private void notifyProgress(int max, int progress) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "AppUpdate",
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(apkName)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(Math.max(max, 0), progress, max <= 0);
        if (max > 0) {
            builder.setContentText(progress * 100L / max + "%");
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private void log(String message) {
        if (configuration.isEnableLog()) {
            Log.d(TAG, message);
        }
    }
}
