/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): internal helper that reads the
 * qmui_* layout attributes by name, so these classes need no R class (an attribute that the app's
 * resources don't declare is simply absent).
 */
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class QMUIAttrHelper {

    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private static TypedArray obtain(Context context, AttributeSet attrs, int defStyleAttr, String name) {
        if (attrs == null) {
            return null;
        }
        int id = attrId(context, name);
        if (id == 0) {
            return null;
        }
        return context.obtainStyledAttributes(attrs, new int[]{id}, defStyleAttr, 0);
    }

    public static int getDimensionPixelSize(Context context, AttributeSet attrs, int defStyleAttr, String name, int def) {
        TypedArray a = obtain(context, attrs, defStyleAttr, name);
        if (a == null) {
            return def;
        }
        try {
            return a.getDimensionPixelSize(0, def);
        } finally {
            a.recycle();
        }
    }

    public static boolean getBoolean(Context context, AttributeSet attrs, int defStyleAttr, String name, boolean def) {
        TypedArray a = obtain(context, attrs, defStyleAttr, name);
        if (a == null) {
            return def;
        }
        try {
            return a.getBoolean(0, def);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getColorStateList(Context context, AttributeSet attrs, int defStyleAttr, String name) {
        TypedArray a = obtain(context, attrs, defStyleAttr, name);
        if (a == null) {
            return null;
        }
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
