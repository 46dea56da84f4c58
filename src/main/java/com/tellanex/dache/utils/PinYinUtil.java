package com.tellanex.dache.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese text, used to sort and index the city list.
 */
public class PinYinUtil {

    private static Transliterator transliterator;

    /**
     * Lower-case pinyin without tones or spaces, e.g. "长沙" gives "changsha"; other letters and
     * digits stay, anything else is dropped.
     */
    public static synchronized String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            // The "Names" readings give the usual place-name readings for characters like 长.
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text).replaceAll("[^a-z0-9]", "");
    }
}
