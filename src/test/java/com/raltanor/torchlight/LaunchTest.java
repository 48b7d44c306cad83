/*
 * Robolectric tests of the splash. Each test begins with fresh UserPrefs and MoPub's started flag
 * cleared, and starts the launcher activity through Start. It then moves the main looper's clock
 * forward with after() to see which activity the splash started, when, and whether an ad showed.
 * An ad counts as shown when a log under its SDK's tag begins with "shown".
 */
package com.raltanor.torchlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.raltanor.torchlight.base.AppConfig;
import com.raltanor.torchlight.base.GlobalPrefs;
import com.raltanor.torchlight.base.UserPrefs;
import com.raltanor.torchlight.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The launch, and the main screen's first-time flag. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private UserPrefs prefs;

    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(UserPrefs.class, "instance", null);
        // Cleared so that a start by an earlier test in the same class loader does not carry over.
        ReflectionHelpers.setStaticField(MoPub.class, "sdkInitialized", false);
        prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    private Activity splash() throws Exception {
        return Start.start(Start.launcherIntent()).get();
    }

    /**
     * Advances the looper's fake clock, running the tasks due by then, and pops the next started
     * intent, or null. Each call consumes what it returns, so later calls see only newer starts.
     */
    private Intent after(Activity splash, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Package-private so ScreensTest can reuse it. ShadowLog keeps logs for the whole test, hence
     * the reset before the second run below.
     */
    static boolean shown(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith("shown"));
    }

    @Test
    public void firstRunOpensMainAfterThreeSecondsWithoutAdAndEndsLapsedAdFreeDay() throws Exception {
        // Begun 25 hours ago, one past the day's 24, so the splash ends it: the flag turns false
        // and the start time turns 0.
        prefs.setAdFreeStartTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        prefs.setRemoveAdsTemporary(true);

        Activity splash = splash();
        assertTrue(GlobalPrefs.getGlobalPrefs().getLong("first_install_millis", -1) > 0);
        assertFalse(prefs.isRemoveAdsTemporary());
        assertEquals(0L, (long) prefs.getAdFreeStartTime());
        // A fresh install is recorded as storeGooglePlay and sent as the pkg_from user property,
        // which setUserProperty logs.
        assertEquals(AppConfig.storeGooglePlay, prefs.getUserFrom());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals("pkg_from=google play")));

        // For a first-time user, nothing opens at 2.9 s, main opens at 3 s, and no interstitial
        // shows.
        assertNull(after(splash, 2_900));
        Intent main = after(splash, 100);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(shown("MoPubInterstitial") || shown("InterstitialAd"));

        // Starting main is what clears the first-time flag for later launches.
        Start.start(main);
        assertFalse(prefs.isFirstUserApp());
    }

    @Test
    public void laterRunShowsMopubInterstitialOverMain() throws Exception {
        prefs.setFirstUserApp(false);
        Activity splash = splash();
        // A returning user gets main between 1.1 and 1.3 s, once the MoPub interstitial has shown.
        assertNull(after(splash, 1_100));
        assertEquals(MainActivity.class.getName(), after(splash, 200).getComponent().getClassName());
        assertTrue(shown("MoPubInterstitial"));
        // the timed exit then finds the interstitial shown and opens nothing more
        assertNull(after(splash, 7_000));
    }

    @Test
    public void backOnSplashOpensNothingLater() throws Exception {
        prefs.setFirstUserApp(false);
        ActivityController<? extends Activity> splash = Start.start(Start.launcherIntent());
        assertNull(after(splash.get(), 1_000));
        // Back is pressed before any timer or ad fires, then the splash is torn down; within 7
        // more seconds nothing opens and no ad shows.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        assertNull(after(splash.get(), 7_000));
        assertFalse(shown("MoPubInterstitial"));
    }

    @Test
    public void activeAdFreeDayKeepsTheShortSplashWithoutAd() throws Exception {
        prefs.setFirstUserApp(false);
        // Begun an hour ago, so the day stays on and the splash keeps its 3 s length.
        prefs.setAdFreeStartTime(System.currentTimeMillis() - 60 * 60 * 1000L);
        prefs.setRemoveAdsTemporary(true);
        Activity splash = splash();
        assertTrue(prefs.isRemoveAdsTemporary());
        assertEquals(MainActivity.class.getName(), after(splash, 3_000).getComponent().getClassName());
        assertFalse(shown("MoPubInterstitial") || shown("InterstitialAd"));
    }

    @Test
    public void fallbackLoaderServesWhenMopubIsNotStarted() throws Exception {
        String mopubId = AppConfig.mopubInterstitialId;
        String admobId = AppConfig.adSourceIdB;
        prefs.setFirstUserApp(false);
        AppConfig.mopubInterstitialId = "";
        try {
            Activity splash = splash();
            // With the MoPub id changed, main waits for the 7 s timed exit and an AdMob
            // interstitial is shown instead.
            assertNull(after(splash, 6_900));
            assertEquals(MainActivity.class.getName(), after(splash, 100).getComponent().getClassName());
            assertTrue(shown("InterstitialAd"));

            // AdMob fails too, and MoPub under an empty id: main opens with no ad
            ShadowLog.reset();
            AppConfig.adSourceIdB = "";
            splash = splash();
            assertEquals(MainActivity.class.getName(), after(splash, 7_000).getComponent().getClassName());
            assertFalse(shown("InterstitialAd") || shown("MoPubInterstitial"));
        } finally {
            AppConfig.mopubInterstitialId = mopubId;
            AppConfig.adSourceIdB = admobId;
        }
    }
}
