/*
 * Stores the application context statically and registers one AppNativeManager to follow every
 * activity of the process.
 */
package com.raltanor.torchlight;

import android.app.Application;
import android.content.Context;

import com.raltanor.torchlight.base.AppNativeManager;

public class TorchApplication extends Application {

    /**
     * Null until onCreate runs, so getAppContext called before that returns null.
     */
    private static Context appContext;

    /**
     * Keeps the application context for GlobalPrefs and lets AppNativeManager follow the
     * activities, so the open ad can show when the app returns to the foreground.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Constructing it also calls OpenAdSdk.init, so that SDK starts once here.
        registerActivityLifecycleCallbacks(new AppNativeManager(this));
    }

    public static Context getAppContext() {
        return appContext;
    }
}
