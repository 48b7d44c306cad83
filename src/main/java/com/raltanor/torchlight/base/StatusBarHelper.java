package com.raltanor.torchlight.base;

import android.app.Activity;

public class StatusBarHelper {
    /**
     * A dialog built directly has no owner activity yet; then there is no status bar to colour.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
