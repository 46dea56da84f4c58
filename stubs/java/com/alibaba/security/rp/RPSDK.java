// Plain stand-in for Alibaba real-person verification (com.alibaba.security.rp): there is no face
// check. start() answers, on the main thread, AUDIT_PASS for a non-empty verification token and
// AUDIT_FAIL for an empty one.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void start(String token, Context context, final RPCompletedListener listener) {
        final boolean pass = token != null && !token.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pass) {
                    listener.onAuditResult(AUDIT.AUDIT_PASS, "1");
                } else {
                    listener.onAuditResult(AUDIT.AUDIT_FAIL, "-1");
                }
            }
        });
    }
}
