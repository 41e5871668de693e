package com.evnenix;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher activity: the privacy consent dialog comes up before the app goes on.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No agree callback is passed. Refusing finishes this activity, as the tests check.
        new PrivacyDialog(this, null).show();
    }
}
