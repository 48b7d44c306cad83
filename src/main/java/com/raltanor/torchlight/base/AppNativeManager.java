/*
 * Counts activities between start and stop to detect a return to the foreground. At that moment it
 * shows the preloaded OpenAdSdk view in an OpenAdDialog, unless a dialog is showing, the activity
 * is the splash, or AppConfig turns ads off. The view arrives later through the listener that
 * loadTTAdNative registers, and any start that finds no view asks for another. adView and
 * isAdShowing are public and the dialog is given this manager, so they are the state both share.
 */
package com.raltanor.torchlight.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.raltanor.torchlight.base.ads.OpenAdDialog;
import com.raltanor.torchlight.ui.SplashActivity;
import com.vendora.openad.OpenAdSdk;

/**
 * Holds the open-ad vendor's native ad view and, following the app's activities, shows it in an
 * OpenAdDialog when the app comes back to the foreground.
 */
public class AppNativeManager implements Application.ActivityLifecycleCallbacks {

    public View adView;
    public boolean isAdShowing;
    /**
     * Zero means every activity has stopped, so the app is in the background.
     */
    private int startedActivities;

    public AppNativeManager(Context context) {
        OpenAdSdk.init(context, AppConfig.appIdVendorA);
    }

    public void loadTTAdNative(Activity activity) {
        OpenAdSdk.loadNativeAd(activity, AppConfig.placementIdA, new OpenAdSdk.NativeAdListener() {
            @Override
            public void onAdLoaded(View view) {
                adView = view;
            }

            @Override
            public void onAdFailed(String message) {
                Log.d("openAd", "onAdFailed: " + message);
            }
        });
    }

    /**
     * The app is back in the foreground when an activity starts after all of them had stopped.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The post-increment compares the count before this start: opening compass from main
        // starts compass while main is still started, so it sees 1 and shows no ad.
        if (startedActivities++ == 0 && !isAdShowing && adView != null
                && !(activity instanceof SplashActivity) && AppConfig.shouldShowAds(activity)) {
            new OpenAdDialog(activity, this).show();
        } else if (adView == null) {
            loadTTAdNative(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
