/*
 * Turns the device's orientation sensor into a rotating compass dial, with a nested listener that
 * converts each azimuth reading into a short rotate animation on the dial image. The previous end
 * angle is kept in the activity's predegree field so each animation starts where the last one
 * stopped. The listener is registered in onResume and unregistered in onPause. When AppConfig
 * allows ads, a MoPub interstitial is created and loaded in onCreate and shown as the user leaves
 * by back or the close icon. The warning icon opens a CompassTipDialog.
 */
package com.raltanor.torchlight.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.raltanor.torchlight.base.AppConfig;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import torchlight.led.flashlight.R;

public class CompassActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout mRoot;
    private ImageView mClose;
    private TextView mTitle;
    private ImageView mCompassDir;
    /**
     * Target angle of the latest reading, the negated azimuth in degrees, possibly shifted by a
     * multiple of 360.
     */
    private float degree;
    private float predegree = -100;
    private SensorManager mManager;
    private CompassSensorListener mSensorListener;
    private ImageView mWarning;
    private TextView mOK;
    private RelativeLayout mDialog;
    private RelativeLayout mADChoiceLayouts;
    private InterstitialAd mInterstitialAd;
    private MoPubInterstitial mInterstitial;


    private boolean isFirst = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_layout);
        initView();
        // The sensor manager and listener are created here but only attached in onResume, which
        // runs after onCreate.
        mManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorListener = new CompassSensorListener();
        loadMopubInterstitialAd();

    }


    private void initView() {
        mRoot = findViewById(R.id.id_root);
        mRoot.setOnClickListener(this);
        mClose = findViewById(R.id.toolbar_menu_done);
        mClose.setOnClickListener(this);
        mCompassDir = findViewById(R.id.id_compress_dir);
        mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.compass));
        mWarning = findViewById(R.id.id_warning_image);
        mWarning.setOnClickListener(this);

    }

    class CompassSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // The first orientation value is the azimuth, negated so the dial turns against
                // the heading, e.g. azimuth 90 gives -90.
                degree = -event.values[0];
                // -100 marks that no previous reading exists yet
                if (predegree == -100) {
                    predegree = degree;
                    return;
                }
                // keep the rotation on the shorter arc across the 0/360 boundary
                while (degree - predegree > 180) {
                    degree -= 360;
                }
                // Example: predegree -10 and azimuth 350 give degree -350, a difference of -340;
                // predegree becomes -370, so the dial turns 20 degrees instead of 340.
                while (degree - predegree < -180) {
                    predegree -= 360;
                }
                // Both pivot values are 0.5 relative to the view itself, so the dial spins about
                // its centre.
                RotateAnimation ra = new RotateAnimation(predegree,
                        degree, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(200);
                // Without fill-after the image would snap back to its layout angle when the 200 ms
                // animation ends.
                ra.setFillAfter(true);
                mCompassDir.startAnimation(ra);
                // The end angle becomes the next start angle, so successive animations chain
                // without a jump.
                predegree = degree;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered on every resume and unregistered on every pause, so readings
        // run only while the screen is in the foreground.
        Sensor s = mManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mManager.registerListener(mSensorListener, s, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mManager.unregisterListener(mSensorListener);
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AppConfig.admobAppOpenId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * When ads are not allowed mInterstitial stays null, so onBackPressed shows nothing.
     */
    private void loadMopubInterstitialAd() {
        if (AppConfig.shouldShowAds(this)) {
            mInterstitial = new MoPubInterstitial(this, AppConfig.mopubBannerId);
            mInterstitial.load();
            mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    mInterstitial = interstitial;
                    Log.d("mopub11", "onInterstitialLoaded: ");
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    // Clearing the field after a failed load keeps onBackPressed from showing it.
                    mInterstitial = null;
                    Log.d("mopub11", "onInterstitialFailed: " + errorCode);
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
    }


    private void showTipDialog() {
        CompassTipDialog tipDialog = new CompassTipDialog(this);
        tipDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Taps on the root view match no case and are ignored.
        switch (v.getId()) {
            case R.id.toolbar_menu_done:
                onBackPressed();
                break;
            case R.id.id_warning_image:
                showTipDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ads are checked again at show time, not only when loading started.
        if (mInterstitial != null && AppConfig.shouldShowAds(this)) {
            mInterstitial.show();
        }
        // finish() closes this screen after the interstitial is shown, whether or not the default
        // back handling already did.
        finish();
    }
}
