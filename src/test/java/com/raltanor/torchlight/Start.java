/*
 * Entry point and shared helpers. main runs this class's one @Test under JUnitCore, so
 * Robolectric's runner hosts the app, and exits with 0 or 1. The test classes use launch,
 * launcherIntent and start to reach a running app. start turns an intent the app fired into a
 * set-up activity; launch chains the launcher activity, seven seconds of looper time and the
 * screen the splash opened.
 */
package com.raltanor.torchlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start (mvn test-compile exec:exec): Robolectric hosts the app as Android would. It
 * starts the manifest's launcher activity, runs the splash to its end, prints the visible texts of
 * the screen it lands on and saves its picture as target/screen.png. Not a test: surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        // JUnitCore.runClasses prints nothing itself, so each failure's trace goes to stderr.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity, runs the splash to its end and starts the screen it opened. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        ActivityController<? extends Activity> splash = start(launcherIntent());
        // Seven seconds covers the splash's longest path, the 7 s timed exit that LaunchTest
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        ActivityController<? extends Activity> next = start(shadowOf(splash.get()).getNextStartedActivity());
        // Tearing the splash down after the next screen has started leaves AppNativeManager's
        // started count at one, as on a device.
        splash.pause().stop().destroy();
        return next;
    }

    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Does the host's part for an intent that the app started: creates, starts and shows it. */
    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume, and makes the activity visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs the work posted during setup that is due now, so the caller sees its result.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() throws Exception {
        View screen = launch().get().getWindow().getDecorView();
        printTexts(screen);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The file goes under target, relative to the working directory, and that folder must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Prints each shown TextView and descends only into view groups, so a hidden TextView prints
     * nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
