/*
 * Main menu where one click listener, switching on the view id, serves all four buttons. It starts
 * the compass, help or about activity, or shows a RewardAdDialog over this one.
 */
package com.raltanor.torchlight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.raltanor.torchlight.base.RewardAdDialog;
import com.raltanor.torchlight.base.UserPrefs;

import torchlight.led.flashlight.R;

/**
 * The screen the splash opens; it leads to the compass, help, about and remove-ads screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // From now on the splash no longer counts this user as first-time.
        UserPrefs.getInstance(this).setFirstUserApp(false);
        // Each button reaches onClick below, so a new button needs a listener here and a case
        // there.
        findViewById(R.id.compass_btn).setOnClickListener(this);
        findViewById(R.id.help_btn).setOnClickListener(this);
        findViewById(R.id.about_btn).setOnClickListener(this);
        findViewById(R.id.remove_ads_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compass_btn:
                startActivity(new Intent(this, CompassActivity.class));
                break;
            case R.id.help_btn:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.about_btn:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.remove_ads_btn:
                // This is a dialog over this activity, not a new screen, so no intent is started;
                // ScreensTest's click helper gets null for it.
                new RewardAdDialog(this).show();
                break;
        }
    }
}
