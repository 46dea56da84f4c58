package com.tellanex.dache;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import org.json.JSONObject;

import java.util.Map;

/**
 * Target of a tapped push notice (vendor channels open it as a pop-up activity). Keeps the
 * notice's extras as JSON in {@link #data}, e.g. {"type":"0","content":"{...}"}.
 */
public class GskjPushMessageActivity extends AndroidPopupActivity {

    /** JSON of the extras of the notice that opened this activity; null when not opened by one. */
    protected String data;

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extras) {
        JSONObject json = extras == null ? new JSONObject() : new JSONObject(extras);
        data = json.toString();
    }
}
