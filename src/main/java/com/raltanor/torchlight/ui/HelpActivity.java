/*
 * Shows the help screen: the layout is inflated, the up arrow enabled when an action bar exists,
 * and the main_content view faded in from transparent. The nested HelpFragment fills a preference
 * screen from the help XML resource.
 */
package com.raltanor.torchlight.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import torchlight.led.flashlight.R;

/**
 * This activity contains information on how to use the app.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View fragment = findViewById(R.id.main_content);
        if (fragment != null) {
            fragment.setAlpha(0.0f);
            // The fade goes from alpha 0 to 1 over 250 ms.
            fragment.animate().alpha(1.0f).setDuration(250);
        }
        // Zero for both enter and exit turns off the window transition, leaving the fade as the
        // only visible effect.
        overridePendingTransition(0,0);
    }

    public static class HelpFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.help);
        }
    }
}
