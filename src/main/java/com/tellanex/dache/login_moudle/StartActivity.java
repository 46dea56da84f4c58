/*
 * Shows the test_gog layout and has no other behaviour.
 */
package com.tellanex.dache.login_moudle;

import android.app.Activity;
import android.os.Bundle;

import com.tellanex.dache.R;

public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_gog);
    }
}
