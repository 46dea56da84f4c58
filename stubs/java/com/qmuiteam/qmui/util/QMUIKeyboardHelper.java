/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): soft keyboard show/hide.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QMUIKeyboardHelper {

    /** Focuses editText and shows the soft keyboard for it after delay ms. */
    public static void showKeyboard(final EditText editText, int delay) {
        if (editText == null) {
            return;
        }
        if (!editText.requestFocus()) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        };
        if (delay > 0) {
            editText.postDelayed(show, delay);
        } else {
            show.run();
        }
    }

    public static boolean hideKeyboard(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
