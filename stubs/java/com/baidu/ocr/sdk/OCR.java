// Plain stand-in for Baidu OCR (com.baidu.ocr.sdk): no cloud service and no licence service.
// initAccessToken always refuses (onError with the licence error) and getLicense() has no licence
// to give, so no run gets a token. A recognition needs a token and reads the result from a JSON
// file beside the image (the image path + ".json"):
//  - ID card: {"words_result":{"姓名":{"words":..},"公民身份号码":..,"性别":..,"民族":..,"出生":..,
//    "住址":..,"签发机关":..,"签发日期":..,"失效日期":..}} (the fields the card side carries);
//  - vehicle / driving licence: the service's JSON answer, handed over unchanged (getJsonRes).
// No such file gives onError. Results arrive on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OCR {
    private static final int ERROR_NO_LICENSE = 283506;
    private static final int ERROR_TOKEN = 110;
    private static final int ERROR_RECOGNIZE = 216630;
    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        accessToken = null;
        postError(listener, new OCRError(ERROR_NO_LICENSE, "licence refused"));
    }

    /** No licence is granted here: always null. */
    public String getLicense() {
        return null;
    }

    /**
     * The token is checked before the image, so with no token the result is the error 110 even
     * when the image is missing; as with every error here, it reaches the listener on a later
     * main-loop turn, not within this call.
     */
    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        recognize(params.getImageFile(), listener, new Parser<IDCardResult>() {
            @Override
            public IDCardResult parse(String json) throws JSONException {
                JSONObject words = new JSONObject(json).getJSONObject("words_result");
                IDCardResult result = new IDCardResult();
                result.setName(word(words, "姓名"));
                result.setIdNumber(word(words, "公民身份号码"));
                result.setGender(word(words, "性别"));
                result.setEthnic(word(words, "民族"));
                result.setBirthday(word(words, "出生"));
                result.setAddress(word(words, "住址"));
                result.setIssueAuthority(word(words, "签发机关"));
                result.setSignDate(word(words, "签发日期"));
                result.setExpiryDate(word(words, "失效日期"));
                return result;
            }
        });
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeRaw(params, listener);
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognizeRaw(params, listener);
    }

    /** Drops the token; a new initAccessToken is needed before the next recognition. */
    public void release() {
        accessToken = null;
    }

    private void recognizeRaw(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params.getImageFile(), listener, new Parser<OcrResponseResult>() {
            @Override
            public OcrResponseResult parse(String json) throws JSONException {
                // The text is parsed only to reject malformed JSON, which ends in onError with
                // code 216630; the stored string is the file's text, not a re-serialised copy.
                new JSONObject(json);
                OcrResponseResult result = new OcrResponseResult();
                result.setJsonRes(json);
                return result;
            }
        });
    }

    private interface Parser<T> {
        T parse(String json) throws JSONException;
    }

    private <T> void recognize(final File image, final OnResultListener<T> listener, final Parser<T> parser) {
        if (accessToken == null) {
            postError(listener, new OCRError(ERROR_TOKEN, "Access token invalid or no longer valid"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image is only checked for existence; its pixels are never read, and the
                // recognised fields come wholly from the .json file beside it.
                if (image == null || !image.isFile()) {
                    postError(listener, new OCRError(ERROR_RECOGNIZE, "image file not found: " + image));
                    return;
                }
                File data = new File(image.getPath() + ".json");
                final T result;
                try {
                    result = parser.parse(read(new FileInputStream(data)));
                } catch (IOException | JSONException e) {
                    postError(listener, new OCRError(ERROR_RECOGNIZE, "recognize error: " + e.getMessage()));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }, "OCR-recognize").start();
    }

    private static Word word(JSONObject words, String key) {
        // A key absent from words_result leaves that result field null, while a key present
        // without "words" gives a Word whose text is null.
        JSONObject field = words.optJSONObject(key);
        if (field == null) {
            return null;
        }
        Word word = new Word();
        word.setWords(field.optString("words", null));
        return word;
    }

    private void postError(final OnResultListener<?> listener, final OCRError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
