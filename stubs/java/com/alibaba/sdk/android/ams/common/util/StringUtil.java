// Plain stand-in for the Alibaba Cloud push SDK's string helper (com.alibaba.sdk.android.ams).
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
