// Plain stand-in for the com.yzq.zxinglibrary camera scanner: there is no camera, so the "scanned"
// text is the launching intent's "codedContent" extra, else the System property
// "zxing.capture.text". The activity finishes at once with RESULT_OK and that text in the
// "codedContent" extra, or with RESULT_CANCELED when neither gives a text.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static final String CODED_CONTENT = "codedContent";
    private static final String TEXT_PROPERTY = "zxing.capture.text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent() != null ? getIntent().getStringExtra(CODED_CONTENT) : null;
        if (text == null || text.isEmpty()) {
            text = System.getProperty(TEXT_PROPERTY);
        }
        if (text == null || text.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(CODED_CONTENT, text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
