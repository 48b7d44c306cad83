/*
 * Robolectric tests of the main screen's buttons and the screens they open. Each test launches
 * through Start to main, clicks a view and takes the intent the click started; where the screen
 * itself is tested, it starts that screen with Start.start. The compass test feeds orientation
 * readings through the sensor manager shadow and reads the dial animation's degrees by reflection.
 */
package com.raltanor.torchlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.animation.Animation;
import android.widget.TextView;

import com.raltanor.torchlight.base.RewardAdDialog;
import com.raltanor.torchlight.base.UserPrefs;
import com.raltanor.torchlight.ui.AboutActivity;
import com.raltanor.torchlight.ui.CompassActivity;
import com.raltanor.torchlight.ui.CompassTipDialog;
import com.raltanor.torchlight.ui.HelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import torchlight.led.flashlight.R;

/** The main screen and the screens and dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Activity main;

    @Before
    public void launch() throws Exception {
        ReflectionHelpers.setStaticField(UserPrefs.class, "instance", null);
        main = Start.launch().get();
    }

    /**
     * Returns the intent the click started, or null for the remove-ads button, which only shows a
     * dialog.
     */
    private Intent click(int button) {
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mainScreenOpensEachScreen() {
        assertEquals(CompassActivity.class.getName(), click(R.id.compass_btn).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), click(R.id.help_btn).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(R.id.about_btn).getComponent().getClassName());
        click(R.id.remove_ads_btn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardAdDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void compassTurnsDialOnShorterArcAndTipAndCloseWork() throws Exception {
        ActivityController<? extends Activity> controller = Start.start(click(R.id.compass_btn));
        Activity compass = controller.get();
        ShadowSensorManager sensors = shadowOf((SensorManager) compass.getSystemService(Activity.SENSOR_SERVICE));
        assertEquals("Compass", ((TextView) compass.findViewById(R.id.toolbar_title)).getText().toString());

        // a whole turn clockwise in quarter steps: each step turns the dial 90 degrees back
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The steps are 20 degrees, then four of 90 clockwise. The last, 280 to 10, crosses north,
        // where the plain difference of the two readings is 270 one way, while the test wants the
        // dial turned 90 the other way.
        float[] headings = {350, 10, 100, 190, 280, 10};
        for (float heading : headings) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {heading, 0, 0}).build());
        }
        Animation dial = compass.findViewById(R.id.id_compress_dir).getAnimation();
        // These are private fields of RotateAnimation; only their difference, the turn of the last
        // step, is checked.
        float from = ReflectionHelpers.getField(dial, "mFromDegrees");
        float to = ReflectionHelpers.getField(dial, "mToDegrees");
        assertEquals(-90f, to - from, 0.01f);

        // readings stop while the screen is paused and start again when it resumes
        controller.pause();
        // Pause unregisters the listener and resume registers exactly one, so readings stop in the
        // background and are never doubled.
        assertTrue(sensors.getListeners().isEmpty());
        controller.resume();
        assertEquals(1, sensors.getListeners().size());

        compass.findViewById(R.id.id_warning_image).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // The warning image opens a CompassTipDialog, and the dialog's button dismisses it.
        assertTrue(tip instanceof CompassTipDialog && tip.isShowing());
        tip.findViewById(R.id.compass_dialog_btn).performClick();
        assertFalse(tip.isShowing());

        // The done button finishes the compass and shows a MoPub interstitial, found by its log.
        compass.findViewById(R.id.toolbar_menu_done).performClick();
        assertTrue(compass.isFinishing());
        assertTrue(LaunchTest.shown("MoPubInterstitial"));
    }

    @Test
    public void helpListFadesInAndUpGoesBack() throws Exception {
        Activity help = Start.start(click(R.id.help_btn)).get();
        PreferenceFragment list = (PreferenceFragment) help.getFragmentManager().findFragmentById(R.id.main_content);
        assertEquals(3, list.getPreferenceScreen().getPreferenceCount());
        // After 300 ms of looper time the fade-in has ended at full opacity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, help.findViewById(R.id.main_content).getAlpha(), 0f);

        // handled only with the up arrow shown and the manifest's parent to go back to
        assertTrue(shadowOf(help).clickMenuItem(android.R.id.home));
    }

    @Test
    public void aboutShowsAppNameAndVersion() throws Exception {
        Activity about = Start.start(click(R.id.about_btn)).get();
        // Pins both the label and the installed version name.
        assertEquals("Torchlight version 1.2.5", ((TextView) about.findViewById(R.id.info_version)).getText().toString());
    }
}
