/*
 * Starts the MoPub SDK, with AppConfig's interstitial id as the ad unit it initializes with.
 */
package com.raltanor.torchlight.base;

import android.app.Activity;

import com.mopub.common.MoPub;

public class AdSdkInitializer {
    /**
     * Starts MoPub. It reports itself started later, so callers check MoPub.isSdkInitialized()
     * before they load.
     */
    public static void initAds(Activity activity) {
        MoPub.initializeSdk(activity, AppConfig.mopubInterstitialId);
    }
}
