/*
 * Reads this app's version name from the package manager's info for its own package.
 */
package com.raltanor.torchlight;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
    public static String getVersionName(Context context) {
        // "" is returned if the package lookup fails.
        String versionName = "";
        try {
            // Flag 0 requests no optional details, which is enough for versionName.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
