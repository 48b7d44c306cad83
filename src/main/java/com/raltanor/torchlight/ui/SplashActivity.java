/*
 * Shows a fullscreen splash screen while it records install data, sets up the ad SDKs, the remote
 * ad switch and analytics user properties, and then opens MainActivity and finishes. New users,
 * and users for whom ads are off, wait 3 seconds; everyone else waits 7 seconds, and after 1.2
 * seconds an interstitial is requested from MoPub if its SDK is initialized, or from a fallback
 * loader otherwise. A MoPub ad that loads within 5 seconds of start ends the splash early through
 * goToMain, the same method the timed exit calls. The two delayed runnables are kept in fields so
 * onDestroy can cancel them.
 */
package com.raltanor.torchlight.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raltanor.torchlight.base.AdSdkInitializer;
import com.raltanor.torchlight.base.AppConfig;
import com.raltanor.torchlight.base.AppUtils;
import com.raltanor.torchlight.base.MainHandler;
import com.raltanor.torchlight.base.UserPrefs;
import com.raltanor.torchlight.base.ads.InterstitialAdLoader;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import torchlight.led.flashlight.R;

public class SplashActivity extends Activity {
	private FirebaseAnalytics analytics;
	/**
	 * Set in onCreate; only a MoPub load that lands within 5,000 ms of this time ends the splash
	 * early.
	 */
	private long startTime;
	private MoPubInterstitial interstitial;
	private int splashDelay;
	private String installerPackage;
	private String tag = "SplashActivity";
	/**
	 * Set by goToMain after showing the MoPub ad; the timed exit checks it and skips calling
	 * goToMain again.
	 */
	private boolean interstitialShown;
	private InterstitialAdLoader fallbackAd;
	/**
	 * Set when the MoPub request starts; the load and fail durations sent to analytics are
	 * measured from it.
	 */
	private long adRequestTime = 0;
	private Runnable adRequest;
	private Runnable timedExit;

	//check installer
	private void checkInstaller() {
		try {
			installerPackage = getPackageManager()
					.getInstallerPackageName(getApplicationContext().getPackageName());
			// The installer name can be null, for example when no installer is recorded.
			if (installerPackage != null) {
				if (installerPackage.equals("com.android.vending")) {
					UserPrefs.getInstance(this).setInstaller("gp");
					if (analytics != null) {
						analytics.setUserProperty("installer", UserPrefs.getInstance(this).getInstaller());
					}
				}
			}
		} catch (Exception e) {

		}
	}

	private void loadInterstitial() {
		interstitial = new MoPubInterstitial(this, AppConfig.mopubInterstitialId);
		interstitial.load();
		adRequestTime = System.currentTimeMillis();
		interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				SplashActivity.this.interstitial = interstitial;
				Log.d(tag, "loadMopubInterstitialTime: " + (System.currentTimeMillis() - adRequestTime));
				if (analytics != null) {
					analytics.setUserProperty("loadMpFullAdTime", "" + (System.currentTimeMillis() - adRequestTime));
				}
				// For example, a load at 3,200 ms is under 5,000 ms, so the app moves on at once.
				// A load at 6,000 ms waits for the 7,000 ms timed exit, which then shows the
				// stored ad.
				if (System.currentTimeMillis() - startTime < 5_000) {
					goToMain();
				}
			}

			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				SplashActivity.this.interstitial = null;
				Log.d(tag, "onInterstitialFailed: " + errorCode);
				analytics.setUserProperty("FailMpFullAdTime", "" + (System.currentTimeMillis() - adRequestTime));
			}

			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {

			}

			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {

			}

			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {

			}
		});
	}

	private void goToMain() {
		// MainActivity is started before the ad is shown, so it is already open under the ad.
		startActivity(new Intent(SplashActivity.this, MainActivity.class));
		// The MoPub ad comes first. The fallback ad is used only when there is no MoPub
		// interstitial.
		if (interstitial != null && AppConfig.shouldShowAds(SplashActivity.this)) {
			interstitial.show();
			interstitialShown = true;
		} else if (fallbackAd.isLoaded() && AppConfig.shouldShowAds(this)) {
			fallbackAd.showAd();
		}
		finish();
	}

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		startTime = System.currentTimeMillis();
		AppUtils.recordFirstInstallTime();
		AppUtils.checkAdFreeExpiry(SplashActivity.this);
		AdSdkInitializer.initAds(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		UserPrefs.getInstance(this).setUserFrom(AppConfig.storeGooglePlay);

		// This runs before shouldShowAds is read below to choose the delay.
		AppConfig.updateAdSwitchFromRemoteConfig(this);
		analytics = FirebaseAnalytics.getInstance(this);
		analytics.setUserProperty("pkg_from", UserPrefs.getInstance(this).getUserFrom());
		checkInstaller();

		fallbackAd = new InterstitialAdLoader(this, AppConfig.adSourceIdB, AppConfig.mopubInterstitialId);

		// For example, a first run gets 3,000 ms and no ad request.
		if (UserPrefs.getInstance(this).isFirstUserApp() || !AppConfig.shouldShowAds(this)) {
			splashDelay = 3000;
		} else {
			splashDelay = 7_000;
			// The runnable is kept in adRequest so onDestroy can cancel it.
			MainHandler.runDelayed(adRequest = new Runnable() {
				@Override
				public void run() {
					if (MoPub.isSdkInitialized()) {
						loadInterstitial();
					} else {
						fallbackAd.loadAd();
						Log.d(tag, "MoPub SDK is not init ");
					}
				}
			}, 1_200);
		}

		// Leave the splash screen after the delay unless the interstitial was already shown
		MainHandler.runDelayed(timedExit = new Runnable() {
			@Override
			public void run() {
				// When the early exit has already shown the ad, this run does nothing.
				if (!interstitialShown) {
					goToMain();
				}
			}
		}, splashDelay);
	}

	// Leaving the splash early, by back, cancels what is still to come, so nothing opens later.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainHandler.cancel(adRequest);
		MainHandler.cancel(timedExit);
		if (interstitial != null) {
			interstitial.setInterstitialAdListener(null);
		}
	}
}
