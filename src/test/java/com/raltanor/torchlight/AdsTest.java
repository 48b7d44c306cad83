/*
 * Robolectric tests that run the app from its launcher. Each test drops the UserPrefs singleton,
 * lets Start.launch carry the splash into main, then works the remove-ads dialog, AppConfig's ad
 * rules and the app-open dialog. Results arrive by callback on the main looper, so idle() follows
 * each step that waits on one.
 */
package com.raltanor.torchlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mopub.common.MoPub;
import com.raltanor.torchlight.base.AppConfig;
import com.raltanor.torchlight.base.RewardAdDialog;
import com.raltanor.torchlight.base.UserPrefs;
import com.raltanor.torchlight.base.ads.OpenAdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import torchlight.led.flashlight.R;

/** The rewarded ad-free day, the ad rules and the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private ActivityController<? extends Activity> main;
    private UserPrefs prefs;

    @Before
    public void launch() throws Exception {
        // UserPrefs keeps a static instance; clearing it makes getInstance build a new one for
        // this test's application instead of reusing the last test's.
        ReflectionHelpers.setStaticField(UserPrefs.class, "instance", null);
        main = Start.launch();
        prefs = UserPrefs.getInstance(main.get());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RewardAdDialog rewardDialog() {
        main.get().findViewById(R.id.remove_ads_btn).performClick();
        return (RewardAdDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void completedVideoGrantsAdFreeDay() {
        RewardAdDialog dialog = rewardDialog();
        // Idles first so the rewarded ad has loaded before the tap, which then plays it at once;
        // the next test taps before the load.
        idle();
        dialog.watchVideoButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.isRemoveAdsTemporary());
        assertTrue(System.currentTimeMillis() - prefs.getAdFreeStartTime() < 60_000);
        assertEquals("Enjoy 24 hours without ads!", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.shouldShowAds(main.get()));
    }

    @Test
    public void tapBeforeLoadWaitsAndFailedLoadRestoresButton() {
        String rewardedId = AppConfig.mopubRewardedId;
        ReflectionHelpers.setStaticField(MoPub.class, "sdkInitialized", false);
        AppConfig.mopubRewardedId = "";
        try {
            RewardAdDialog dialog = rewardDialog();
            dialog.watchVideoButton.performClick();
            assertEquals("Loading...", dialog.unlockText.getText().toString());
            assertFalse(dialog.watchVideoButton.isClickable());
            idle();
            assertEquals("Fail to load ad", ShadowToast.getTextOfLatestToast());
            assertEquals("Remove ads for 24 hours", dialog.unlockText.getText().toString());
            assertTrue(dialog.watchVideoButton.isClickable());
            assertFalse(prefs.isRemoveAdsTemporary());

            // a load that ends after the tap, with an ad that then fails to show, restores the button
            AppConfig.mopubRewardedId = rewardedId;
            dialog.watchVideoButton.performClick();
            // The id is swapped only after the tap, so the load the tap began uses the real id
            // while the work run by idle() sees another.
            AppConfig.mopubRewardedId = "other";
            idle();
            assertEquals("Remove ads for 24 hours", dialog.unlockText.getText().toString());
            assertTrue(dialog.watchVideoButton.isClickable());

            // the next tap loads afresh and shows the video at once
            dialog.watchVideoButton.performClick();
            idle();
            assertTrue(prefs.isRemoveAdsTemporary());

            dialog = rewardDialog();
            dialog.findViewById(R.id.myworkout_dialog_close_btn).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            AppConfig.mopubRewardedId = rewardedId;
        }
    }

    @Test
    public void anyOfFourFlagsHidesAds() {
        prefs.setFirebaseRemoveAds(false);
        assertTrue(AppConfig.shouldShowAds(main.get()));
        // Writes the raw booleans under their keys in the user_pref file, so this also pins the
        // key names UserPrefs uses.
        SharedPreferences stored = main.get().getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        for (String flag : new String[] {"isPremiumUser", "isRemoveAdsForever", "isRemoveAdsTemporary", "isFirebaseRemoveAds"}) {
            // commit writes synchronously, so the next shouldShowAds read sees the value; each
            // flag is reset before the next, so each one is tested alone.
            stored.edit().putBoolean(flag, true).commit();
            assertFalse(flag, AppConfig.shouldShowAds(main.get()));
            stored.edit().putBoolean(flag, false).commit();
        }
    }

    /**
     * Points FirebaseRemoteConfig at a file holding ad_version_switch, sets the user's store and
     * the stored flag, and runs the update. It then idles so the fetch's listener runs, and
     * returns the flag that listener left.
     */
    private boolean remoteSwitch(String userFrom, String value, boolean stored) throws Exception {
        File file = File.createTempFile("remote-config", ".properties");
        Files.writeString(file.toPath(), "ad_version_switch=" + value);
        // For null the property names no file, so FirebaseRemoteConfig's fetch here fails and
        // AppConfig's failure path runs.
        System.setProperty("firebase.remoteconfig.file", value == null ? "" : file.getPath());
        prefs.setUserFrom(userFrom);
        prefs.setFirebaseRemoveAds(stored);
        AppConfig.updateAdSwitchFromRemoteConfig(main.get());
        idle();
        System.clearProperty("firebase.remoteconfig.file");
        file.delete();
        return prefs.isFirebaseRemoveAds();
    }

    @Test
    public void remoteSwitchComparesVersionCodeAndKeepsFlagOnFailedFetch() throws Exception {
        // A storeSamsung user gets no removal, even with the switch that removes ads for "gp", and
        // a stored true is cleared.
        assertFalse(remoteSwitch(AppConfig.storeSamsung, "120,0", true));
        assertTrue(remoteSwitch("gp", "120,0", false));
        // Only the flag after the comma differs from the line above, and the result flips to
        // false.
        assertFalse(remoteSwitch("gp", "120,1", true));
        assertFalse(remoteSwitch("gp", null, false));
        assertTrue(remoteSwitch("gp", null, true));
        // a fetched value without "<number>,<flag>" removes no ads
        assertFalse(remoteSwitch("gp", "", true));
        assertFalse(remoteSwitch("gp", "v120,0", true));
        // The same "120,0" that removed ads at the app's own version code removes none once the
        // version code is 110, so the outcome depends on how the two numbers compare.
        shadowOf(main.get().getPackageManager()).getInternalMutablePackageInfo(main.get().getPackageName()).versionCode = 110;
        assertFalse(remoteSwitch("gp", "120,0", true));
    }

    /** Leaves the app and comes back to the main screen; returns the open-ad dialog shown last. */
    private Dialog leaveAndReturn() {
        // pause, stop, restart and resume take main from started to stopped and back, so
        // AppNativeManager's count drops to zero and the restart counts as a return.
        main.pause().stop().restart().resume();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void openAdShowsOnReturnAndLoadsNextWhenClosed() {
        Dialog dialog = leaveAndReturn();
        assertTrue(dialog instanceof OpenAdDialog && dialog.isShowing());
        View ad = ((FrameLayout) dialog.findViewById(R.id.tt_open_ad_content)).getChildAt(0);
        assertEquals("Ad", ((TextView) ad).getText().toString());
        // Returning while the dialog still shows creates no second dialog.
        assertSame(dialog, leaveAndReturn());

        dialog.findViewById(R.id.open_ad_top).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Dialog next = leaveAndReturn();
        assertTrue(next.isShowing());
        assertNotSame(ad, ((FrameLayout) next.findViewById(R.id.tt_open_ad_content)).getChildAt(0));

        next.findViewById(R.id.open_ad_top).performClick();
        // With the ad-free day on, shouldShowAds stops the next return, so the closed dialog stays
        // the newest one and stays hidden.
        prefs.setRemoveAdsTemporary(true);
        assertSame(next, leaveAndReturn());
        assertFalse(next.isShowing());
    }
}
