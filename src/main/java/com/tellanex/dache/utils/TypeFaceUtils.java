/*
 * Applies one of two typefaces from the app's assets to text views, creating each face on its
 * first use and keeping it in a static field so later calls reuse the same object. The static
 * setters do the work, and the instance methods reached through getInstance only forward to them.
 */
package com.tellanex.dache.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;

/**
 * The app's two text faces, loaded once from assets: a bold face for titles and amounts, and
 * the regular face.
 */
public class TypeFaceUtils {

    private static final String MEDIUM_BLACK = "fonts/medium_black.ttf";
    private static final String DEFAULT = "fonts/default.ttf";

    private static TypeFaceUtils instance;
    private static Typeface mediumBlack;
    private static Typeface regular;

    public static TypeFaceUtils getInstance() {
        if (instance == null) {
            instance = new TypeFaceUtils();
        }
        return instance;
    }

    /**
     * Reads the font through the application's asset manager, so loading does not depend on the
     * context of the view being styled.
     */
    private static Typeface load(String asset) {
        return Typeface.createFromAsset(MyApplication.getInstance().getAssets(), asset);
    }

    public static void setTypeFaceMediumBlack(TextView textView) {
        // A null view returns before any font is loaded, so the font is not created for nothing.
        if (textView == null) {
            return;
        }
        if (mediumBlack == null) {
            mediumBlack = load(MEDIUM_BLACK);
        }
        textView.setTypeface(mediumBlack);
    }

    public static void setTypeFaceDefault(TextView textView) {
        if (textView == null) {
            return;
        }
        if (regular == null) {
            regular = load(DEFAULT);
        }
        textView.setTypeface(regular);
    }

    public void setTypeFaceMediumBlackStyle(TextView textView) {
        setTypeFaceMediumBlack(textView);
    }

    public void setTypeFaceDefaultStyle(TextView textView) {
        setTypeFaceDefault(textView);
    }
}
