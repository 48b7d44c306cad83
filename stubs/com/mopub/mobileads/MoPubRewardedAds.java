// Stand-in for the MoPub SDK's rewarded ads, which no registry here serves: a load answers on the
// main looper to the listener set last, filled for a non-empty ad unit id; showing a loaded ad
// reports it started, completed with a reward, then closed.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedAds {
    private static MoPubRewardedAdListener listener;
    private static final Set<String> loaded = new HashSet<>();

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            } else {
                loaded.add(adUnitId);
                listener.onRewardedAdLoadSuccess(adUnitId);
            }
        });
    }

    /**
     * Started, completed and closed fire at once, on the caller's thread, while MoPub waits for
     * playback and for the user to close the ad.
     */
    public static void showRewardedAd(String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            listener.onRewardedAdShowError(adUnitId, MoPubErrorCode.AD_NOT_AVAILABLE);
            return;
        }
        listener.onRewardedAdStarted(adUnitId);
        listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward());
        listener.onRewardedAdClosed(adUnitId);
    }
}
