/*
 * Shows the about screen by inflating its layout and filling the info_version text view from a
 * format string that takes the app name and the version name AppInfo reports for this context.
 */
package com.raltanor.torchlight.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.raltanor.torchlight.AppInfo;

import torchlight.led.flashlight.R;

/**
 * {@link AboutActivity} contains information about the application.
 */

public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ActionBar actionBar = getSupportActionBar();
        // The support action bar can be absent under some themes, so the up arrow is enabled only
        // when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.info_version)).setText(
                getResources().getString(
                        R.string.info_version,
                        getResources().getString(R.string.app_name),
                        AppInfo.getVersionName(this)));
    }
}
