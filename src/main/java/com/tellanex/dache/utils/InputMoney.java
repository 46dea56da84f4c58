/*
 * Attaches a TextWatcher that puts "0" before a leading point and cuts every digit past the second
 * one after the first point.
 */
package com.tellanex.dache.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to at most two digits after the point.
 */
public class InputMoney {

    public static void afterDotTwo(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    // ".5" becomes "0.5"
                    s.insert(0, "0");
                    // The insert fires afterTextChanged again, and that second call trims the
                    // decimals: ".567" becomes "0.567", then "0.56".
                    return;
                }
                int dot = text.indexOf('.');
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    // For "12.3456", dot is 2 and four digits follow, so the characters from 5 to
                    // 7 are deleted, leaving "12.34".
                    s.delete(dot + 3, text.length());
                }
            }
        });
    }
}
