// Stand-in for the MoPub SDK's interstitial, which no registry here serves: a load answers on the
// main looper, filled for a non-empty ad unit id; showing a loaded ad logs it and reports it shown,
// then dismissed.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    /**
     * The activity is ignored.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = !adUnitId.isEmpty();
            if (listener != null && ready) {
                listener.onInterstitialLoaded(this);
            } else if (listener != null) {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * MoPub's show returns a boolean and waits for the user before dismissal, but here shown and
     * dismissed fire at once.
     */
    public void show() {
        if (!ready) {
            if (listener != null) {
                listener.onInterstitialFailed(this, MoPubErrorCode.AD_NOT_AVAILABLE);
            }
            return;
        }
        ready = false;
        Log.i("MoPubInterstitial", "shown " + adUnitId);
        if (listener != null) {
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
