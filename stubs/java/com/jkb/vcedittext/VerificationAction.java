// Small working replacement for com.jkb.vcedittext: what a verification-code field offers.
package com.jkb.vcedittext;

public interface VerificationAction {

    void setFigures(int figures);

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {
        /** Called on every change of the typed code. */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** Called once all the cells are filled. */
        void onInputCompleted(CharSequence s);
    }
}
