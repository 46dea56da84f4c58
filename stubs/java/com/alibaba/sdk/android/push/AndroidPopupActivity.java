// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): the activity a vendor
// channel opens when the user taps a push notification. When its launching intent carries a
// notification (extras "title", "summary" and "extraMap", the last a JSON object of string
// values), onCreate hands it to onSysNoticeOpened; other launches are left alone.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUMMARY = "summary";
    private static final String KEY_EXTRA_MAP = "extraMap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null || (!intent.hasExtra(KEY_TITLE) && !intent.hasExtra(KEY_SUMMARY)
                && !intent.hasExtra(KEY_EXTRA_MAP))) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        String extraMap = intent.getStringExtra(KEY_EXTRA_MAP);
        if (extraMap != null && !extraMap.isEmpty()) {
            try {
                JSONObject json = new JSONObject(extraMap);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    extras.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                Log.e("AndroidPopupActivity", "notification extraMap is not a JSON object: " + extraMap);
                return;
            }
        }
        onSysNoticeOpened(intent.getStringExtra(KEY_TITLE), intent.getStringExtra(KEY_SUMMARY), extras);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
