/*
 * Offers a rewarded MoPub video in exchange for a temporary ad-free period. The constructor starts
 * a load if the SDK is ready. A tap either shows an ad that is already loaded or starts a load
 * that shows it on success, coordinated through isAdLoaded and rewardEarnRequested. One listener,
 * registered with each load, resets the button after a failure or close. On completion it
 * dismisses the dialog and stores the start time and temporary flag that
 * AppUtils.checkAdFreeExpiry later expires.
 */
package com.raltanor.torchlight.base;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;

import java.util.Set;

import torchlight.led.flashlight.R;

public class RewardAdDialog extends Dialog {

    private Activity activity;

    public LinearLayout watchVideoButton;
    public TextView unlockText;

    /**
     * Set on a tap, so a load that finishes after the tap shows the ad at once. isAdLoaded is set
     * by the load callbacks and cleared once the ad is closed or fails to show.
     */
    public boolean rewardEarnRequested;
    public boolean isAdLoaded;

    private MoPubRewardedAdListener rewardedListener;

    /**
     * Stretches the window to full width and content height, and ignores touches outside, so only
     * the close button or a completed reward dismisses it.
     */
    public RewardAdDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_reward_ad);
        watchVideoButton=findViewById(R.id.watch_video_btn);
        unlockText = findViewById(R.id.unlock_text);
        // Without an initialized SDK no load starts here, and the first tap then starts one.
        if (MoPub.isSdkInitialized()){
            loadRewardedAd();
        }
        findViewById(R.id.myworkout_dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });

        findViewById(R.id.watch_video_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardEarnRequested = true;
                // A loaded ad is shown at once; otherwise the flag just set makes
                // onRewardedAdLoadSuccess show it when the load finishes.
                if (isAdLoaded){
                    MoPubRewardedAds.showRewardedAd(AppConfig.mopubRewardedId);
                }else {
                    // The button stays unclickable while loading so taps can't start parallel
                    // loads. The load failure, show error and close callbacks restore the label and
                    // clickability.
                    unlockText.setText("Loading...");
                    watchVideoButton.setClickable(false);
                    loadRewardedAd();
                }
            }
        });
    }

    /**
     * Requests an ad for AppConfig.mopubRewardedId, then registers a new listener and keeps it in
     * rewardedListener, so every load path goes through the same callbacks below.
     */
    private void loadRewardedAd(){
        Log.d("mopubRewarded", "start loading: ");
        MoPubRewardedAds.loadRewardedAd(AppConfig.mopubRewardedId);

        MoPubRewardedAds.setRewardedAdListener(rewardedListener = new MoPubRewardedAdListener() {
            @Override
            public void onRewardedAdLoadSuccess(String adUnitId) {
                Log.d("mopubRewarded", "onRewardedAdLoadSuccess: ");
                isAdLoaded = true;

                // Shows only when a tap is waiting; a load started by the constructor just marks
                // the ad ready for the next tap.
                if(rewardEarnRequested){
                    MoPubRewardedAds.showRewardedAd(AppConfig.mopubRewardedId);
                }
            }

            @Override
            public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                Log.d("mopubRewarded", "onRewardedAdLoadFailure: ");
                isAdLoaded = false;
                // Clears any pending tap so a later successful load does not show an ad nobody
                // asked for.
                rewardEarnRequested = false;

                unlockText.setText(R.string.removeAd);
                watchVideoButton.setClickable(true);

                Toast.makeText(activity, "Fail to load ad", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedAdStarted(String adUnitId) {

            }

            @Override
            public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
                // A failed show is handled as a close, so the flags and button reset the same way.
                onRewardedAdClosed(adUnitId);
            }

            @Override
            public void onRewardedAdClicked(@NonNull String adUnitId) {

            }

            @Override
            public void onRewardedAdClosed(String adUnitId) {
                // A shown ad is used up, so the next tap loads a new one.
                isAdLoaded = false;
                rewardEarnRequested = false;
                unlockText.setText(R.string.removeAd);
                watchVideoButton.setClickable(true);
            }

            @Override
            public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
                // Only a completed view grants the reward; closing early merely resets the button.
                // The stored start time is what checkAdFreeExpiry measures its 24 hours from.
                dismiss();
                Toast.makeText(activity, activity.getString(R.string.enjoy_ad_free), Toast.LENGTH_LONG).show();
                UserPrefs.getInstance(activity).setAdFreeStartTime(System.currentTimeMillis());
                UserPrefs.getInstance(activity).setRemoveAdsTemporary(true);
            }
        });

    }
}
