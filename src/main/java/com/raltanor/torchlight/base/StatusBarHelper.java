/*
 * Resolves a colour resource through the activity's resources and applies it to that activity's
 * window status bar.
 */
package com.raltanor.torchlight.base;

import android.app.Activity;

public class StatusBarHelper {
    /**
     * Without an activity, as for a dialog built on another context, there is no status bar to colour.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
