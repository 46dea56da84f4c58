// Plain stand-in for Baidu OCR (com.baidu.ocr.sdk): error of an OCR request.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(int errorCode, String message) {
        super("[" + errorCode + "] " + message);
    }
}
