// Plain stand-in for the Baidu OCR camera UI (com.baidu.ocr.ui.camera): the error codes that
// CameraNativeHelper.init reports.
package com.baidu.ocr.ui.camera;

public class CameraView {
    public static final int NATIVE_SOLOAD_FAIL = 10;
    public static final int NATIVE_AUTH_FAIL = 11;
    public static final int NATIVE_INIT_FAIL = 12;
}
