/*
 * Renders text as a QR code bitmap with ZXing. Optional charset, error-correction and margin hints
 * are collected, the content is encoded to a bit matrix, and each cell is copied into an ARGB
 * pixel of one of two given colours. Returns null for empty content, a negative size or an
 * encoding failure.
 */
package com.tellanex.dache.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 描述：生成二维码工具
 */

public class QRCodeUtil {
    /**
     * 生成二维码
     *
     * @param content 设定二维码内容
     * @param width   设定二维码宽度
     * @param height  设定二维码高度
     * @return 生成的二维条码图片
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // Defaults: UTF-8, level H (the highest), a margin of 2 and black on white.
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码
     *
     * @param content          设定二维码内容
     * @param width            设定二维码宽度
     * @param height           设定二维码高度
     * @param charset          设定二维码字符集 如：UTF-8、GB2312
     * @param error_correction 设定二维码被污损时的错误校正率，这样部分被污污损时还能被识别，有L(7%),M(15%),H(30%)三档容错
     * @param margin           设定二维码边距
     * @param color_black      设定二维码黑像素颜色
     * @param color_white      设定二维码白像素颜色
     * @return 生成的二维条码图片
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height, @Nullable String charset, @Nullable String error_correction,
                                            @Nullable String margin, @ColorInt int color_black, @ColorInt int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            // Only negative sizes are rejected here; zero passes this check.
            return null;
        }
        try {
            /* hints设定二维码的一些参数*/
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // A null or empty hint is left out, so ZXing falls back to its own default for it.
            if (!TextUtils.isEmpty(charset)) {
                hints.put(EncodeHintType.CHARACTER_SET, charset);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }

            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // 生成二维码矩阵
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // 像素数组
            int[] pixels = new int[width * height];
            // 循环给数组赋值
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //如果二维码相应点为true，则该点为黑色
                    if (bitMatrix.get(x, y)) {
                        // Pixels are row-major with a stride of width, matching the setPixels
                        // call. Example: width 200, cell (5,3) goes to index 3*200+5 = 605.
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            // 生成位图
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 填色
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // The exception is only logged, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
