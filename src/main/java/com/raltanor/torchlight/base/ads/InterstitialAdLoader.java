/*
 * Wraps two interstitial sources behind loadAd, isLoaded and showAd. AdMob is tried first, and
 * only an AdMob load failure creates and loads a MoPub interstitial. Both loads finish later
 * through callbacks, so callers check isLoaded before showAd.
 */
package com.raltanor.torchlight.base.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Loads an interstitial from AdMob under the ad source id and, if that fails, from MoPub under its
 * interstitial id.
 */
public class InterstitialAdLoader {

    private Activity activity;
    private String adSourceId;
    private String mopubInterstitialId;
    /**
     * Set only by a successful AdMob load, so non-null means that ad is ready.
     */
    private InterstitialAd admobAd;
    private MoPubInterstitial mopubAd;

    public InterstitialAdLoader(Activity activity, String adSourceId, String mopubInterstitialId) {
        this.activity = activity;
        this.adSourceId = adSourceId;
        this.mopubInterstitialId = mopubInterstitialId;
    }

    public void loadAd() {
        InterstitialAd.load(activity, adSourceId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                admobAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mopubAd = new MoPubInterstitial(activity, mopubInterstitialId);
                mopubAd.load();
            }
        });
    }

    public boolean isLoaded() {
        // mopubAd stays null until AdMob has failed, so it is null-checked before isReady is
        // called.
        return admobAd != null || (mopubAd != null && mopubAd.isReady());
    }

    public void showAd() {
        if (admobAd != null) {
            admobAd.show(activity);
        } else if (isLoaded()) {
            mopubAd.show();
        }
    }
}
