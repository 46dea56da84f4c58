// Plain stand-in for the Baidu OCR camera screen (com.baidu.ocr.ui.camera): there is no camera.
// The "photo" is the file named by the System property "baidu.ocr.camera.image.<content type>"
// (e.g. "...image.IDCardFront"), else "baidu.ocr.camera.image". It is copied to the
// KEY_OUTPUT_FILE_PATH file together with its recognition data (same path + ".json", see
// com.baidu.ocr.sdk.OCR) and the screen finishes with RESULT_OK and KEY_CONTENT_TYPE. Without a
// readable picture it finishes with RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeEnableManual";

    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    private static final String IMAGE_PROPERTY = "baidu.ocr.camera.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String outputPath = intent.getStringExtra(KEY_OUTPUT_FILE_PATH);
        String contentType = intent.getStringExtra(KEY_CONTENT_TYPE);
        if (contentType == null) {
            contentType = CONTENT_TYPE_GENERAL;
        }
        String source = System.getProperty(IMAGE_PROPERTY + "." + contentType, System.getProperty(IMAGE_PROPERTY));
        if (outputPath == null || source == null || !new File(source).isFile()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            File output = new File(outputPath);
            copy(new File(source), output);
            File sourceData = new File(source + ".json");
            File outputData = new File(outputPath + ".json");
            if (sourceData.isFile()) {
                copy(sourceData, outputData);
            } else {
                outputData.delete();
            }
        } catch (IOException e) {
            Log.e("CameraActivity", "cannot write the picture to " + outputPath, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_CONTENT_TYPE, contentType);
        setResult(RESULT_OK, data);
        finish();
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
