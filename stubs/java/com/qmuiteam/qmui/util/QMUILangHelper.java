/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): language helpers.
 */
package com.qmuiteam.qmui.util;

public class QMUILangHelper {

    public static boolean isNullOrEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }
}
