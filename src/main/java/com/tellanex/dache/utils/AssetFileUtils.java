/*
 * Reads bundled app assets. A static helper prefixes a name with the platform's asset URL root.
 * One instance method loads an asset's raw bytes, and another loads its text with line breaks
 * dropped. Both readers swallow every exception, return null on failure, and close their streams
 * in finally blocks.
 */
package com.tellanex.dache.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetFileUtils {

    public static String getAssetFilePath(String fileName) {
        return "file:///android_asset/" + fileName;
    }

    /**
     * An instance overload sharing the static helper's name but returning bytes. It returns null
     * when the asset can't be opened or read.
     */
    public byte[] getAssetFilePath(Context ctx, String assetName) {
        AssetManager am = ctx.getAssets();
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        byte[] bytes = null;
        try {
            inputStream = am.open(assetName);
            if (inputStream != null) {
                bufferedInputStream = new BufferedInputStream(inputStream);
                // The stream is read in chunks until the end of the stream is reached.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies up to 8 KB per read. The last read may return fewer bytes, so only n
                // bytes are written each time.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = bufferedInputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
                bufferedInputStream.close();
            }
        } catch (Exception e) {
        } finally {
            // Both the raw and the buffered stream are closed, each in its own try. A close that
            // fails, or a stream already closed on success, is tolerated.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return bytes;

    }

    /**
     * Joins the lines without separators, so "a\nb" yields "ab". An empty asset gives an empty
     * string, and any failure gives null. The reader uses the platform default charset.
     */
    public String getAssetStringData(Context ctx, String assetName) {
        InputStreamReader streamReader = null;
        BufferedReader reader = null;

        try {
            streamReader = new InputStreamReader(ctx.getAssets().open(assetName));
            reader = new BufferedReader(streamReader);
            String line = "";
            String str = "";
            while ((line = reader.readLine()) != null) {
                str += line;
            }
            return str;
        } catch (Exception e) {
        } finally {
            try {
                if (streamReader != null) {
                    streamReader.close();
                }
            } catch (Exception e) {
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }


}
