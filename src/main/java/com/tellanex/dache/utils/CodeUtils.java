/*
 * A singleton that keeps one Random and the most recent code. createBitmap draws 4 characters from
 * a fixed alphabet and stores them as the code, then draws them in random dark colours, weights
 * and slants on a white 200 x 80 picture, followed by four random lines. getCode returns the
 * stored code, so it matches only the latest picture and is null before the first one.
 */
package com.tellanex.dache.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a picture of a random 4-character check code, with noise lines.
 */
public class CodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LINE_COUNT = 4;

    private static CodeUtils instance;

    private final Random random = new Random();

    private String code;

    public static CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    private CodeUtils() {
    }

    /** A new code drawn on a 200 x 80 picture. */
    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        // step is 200 / 5 = 40, so the characters start at x = 20, 60, 100 and 140.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // Slant between -0.5 and 0.5.
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            // Baseline between 52 and 67 (52 plus 0 to 15), for 48-pixel text.
            float y = HEIGHT * 0.65f + random.nextInt(HEIGHT / 5);
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2f, y, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /** The code drawn on the latest picture. */
    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, which keeps the colours dark against the white background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
