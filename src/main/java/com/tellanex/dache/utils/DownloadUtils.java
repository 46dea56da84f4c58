/*
 * Fetches a URL asynchronously through the shared OkHttp client and copies the body into a
 * "<name>.part" file in the app's external downloads directory. The file is renamed to its final
 * name only after the whole stream has been copied, so a file under the final name is never half
 * written. No result reaches the caller; failures are only logged.
 */
package com.tellanex.dache.utils;

import android.content.Context;
import android.os.Environment;

import com.guoshikeji.okhttp.OkHttpUtils;
import com.tellanex.dache.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file in the background into the app's external downloads folder. The file shows
 * up under its name only once it is complete.
 */
public class DownloadUtils {

    private final Context context;

    public DownloadUtils(Context context) {
        // The application context is kept so this object, and the callback it queues, do not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    public void download(String url, final String fileName) {
        final File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, and the download
        // is then skipped without any log.
        if (dir == null) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(e, "download failed: " + fileName);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The try-with-resources closes the response body on every path, including the
                // early return for an error status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Logger.d("download failed: " + fileName + " " + response.code());
                        return;
                    }
                    dir.mkdirs();
                    File part = new File(dir, fileName + ".part");
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // renameTo reports failure by returning false, and the partial file is then
                    // deleted rather than left behind.
                    if (!part.renameTo(new File(dir, fileName))) {
                        part.delete();
                    }
                }
            }
        });
    }
}
