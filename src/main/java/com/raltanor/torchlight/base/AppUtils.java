/*
 * Static helpers around stored app state: the installed version code, expiry of the temporary
 * ad-free period kept in UserPrefs, and a one-time first-install timestamp in the global
 * preferences.
 */
package com.raltanor.torchlight.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * Falls back to 100 when the package lookup throws, so callers always get a number.
     */
    public static int getVersionCode(Context context){
        int versionCode = 100;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Ends the temporary ad-free period 24 hours (86,400,000 ms) after the start time
     * RewardAdDialog stores. For a start at T, a check at T+25h clears the flag and resets the
     * start to 0. Nothing happens while the flag is false.
     */
    public static void checkAdFreeExpiry(Context context){
        if (UserPrefs.getInstance(context).isRemoveAdsTemporary()){
            if (System.currentTimeMillis() - UserPrefs.getInstance(context).getAdFreeStartTime() < 24*60*60*1000){
                UserPrefs.getInstance(context).setRemoveAdsTemporary(true);
            }else {
                UserPrefs.getInstance(context).setRemoveAdsTemporary(false);
                UserPrefs.getInstance(context).setAdFreeStartTime(0L);
            }
        }
    }

    /**
     * Writes the current time only while the key is absent (read as -1), so repeated calls keep
     * the first recorded value.
     */
    public static void recordFirstInstallTime() {
        SharedPreferences prefs = GlobalPrefs.getGlobalPrefs();
        long firstInstallTime = prefs.getLong("first_install_millis", -1);
        if (firstInstallTime < 0) {
            prefs.edit().putLong("first_install_millis", System.currentTimeMillis()).apply();
        }
    }
}
