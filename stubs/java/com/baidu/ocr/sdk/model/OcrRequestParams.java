// Plain stand-in for Baidu OCR (com.baidu.ocr.sdk): a licence recognition request.
package com.baidu.ocr.sdk.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OcrRequestParams {
    private File imageFile;
    private final Map<String, Object> params = new HashMap<>();

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * Unlike the Baidu SDK, these never reach recognition here.
     */
    public void putParam(String key, boolean value) {
        params.put(key, value);
    }
}
