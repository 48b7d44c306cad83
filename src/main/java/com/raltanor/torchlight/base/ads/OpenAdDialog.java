/*
 * Shows the native ad view held by AppNativeManager inside a fullscreen dialog and keeps the
 * manager's isAdShowing flag in step with it. show attaches the manager's current adView and sets
 * the flag. Back press, or a tap on the top view, dismisses the dialog, asks the manager to load
 * the next ad and clears the flag.
 */
package com.raltanor.torchlight.base.ads;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.raltanor.torchlight.base.AppNativeManager;

import torchlight.led.flashlight.R;

public class OpenAdDialog extends BaseOpenAdDialog {
    private Activity activity;
    private FrameLayout adContainer;
    private AppNativeManager nativeManager;

    public OpenAdDialog(@NonNull Activity activity, AppNativeManager nativeManager) {
        super(activity);
        setContentView(R.layout.dialog_open_ad);
        this.nativeManager = nativeManager;
        this.activity = activity;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adContainer = findViewById(R.id.tt_open_ad_content);
        findViewById(R.id.open_ad_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
        nativeManager.loadTTAdNative(activity);
        nativeManager.isAdShowing = false;
    }

    @Override
    public void show() {
        super.show();
        // Clearing the container first keeps a single ad view in it if show runs again; with no
        // adView the dialog opens with an empty container.
        if (nativeManager.adView != null) {
            adContainer.removeAllViews();
            adContainer.addView(nativeManager.adView);
        }

        nativeManager.isAdShowing = true;
    }
}
