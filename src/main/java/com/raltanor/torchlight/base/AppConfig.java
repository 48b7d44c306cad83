/*
 * Holds the app's ad unit and key strings as mutable statics, and decides whether ads show.
 * updateAdSwitchFromRemoteConfig sets the remote-config ad-removal flag in UserPrefs. For users
 * whose stored source matches either store string it clears the flag at once. Otherwise it fetches
 * Firebase Remote Config and sets the flag from the version switch, but only when the fetch
 * succeeds. shouldShowAds then combines that flag with the premium, permanent and temporary
 * ad-free flags; since the flag defaults to true, ads stay hidden until one of these paths writes
 * false.
 */
package com.raltanor.torchlight.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AppConfig {

    /**
     * Compared with UserPrefs.getUserFrom(); a match skips the remote fetch and switches the
     * remote removal flag off directly.
     */
    public static String storeGooglePlay = "google play";
    public static String storeSamsung = "samsung";

    /**
     * Public and non-final, so an assignment anywhere in the app changes the id every later reader
     * sees, such as the rewarded id used by RewardAdDialog.
     */
    public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";
    public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String admobNativeId = "YOUR_ADMOB_NATIVE_ID";
    public static String admobAppOpenId = "YOUR_ADMOB_APP_OPEN_ID";
    public static String mopubInterstitialId = "YOUR_MOPUB_INTERSTITIAL_ID";
    public static String mopubNativeId = "YOUR_MOPUB_NATIVE_ID";
    public static String mopubBannerId = "YOUR_MOPUB_BANNER_ID";
    public static String mopubAppOpenId = "YOUR_MOPUB_APP_OPEN_ID";
    public static String mopubRewardedId = "YOUR_MOPUB_REWARDED_ID";

    public static String adSourceIdA = "YOUR_AD_SOURCE_ID_A";
    public static String adSourceIdB = "YOUR_AD_SOURCE_ID_B";
    public static String adSourceIdC = "YOUR_AD_SOURCE_ID_C";

    public static String adSourceIdD = "YOUR_AD_SOURCE_ID_D";

    public static String fallbackChannel = "";
    public static String fallbackVersion = "";


    public static String appIdVendorA = "YOUR_VENDOR_A_APP_ID";
    public static String placementIdA = "YOUR_PLACEMENT_ID_A";

    public static String placementIdB = "YOUR_PLACEMENT_ID_B";

    public static String adSourceIdE = "YOUR_AD_SOURCE_ID_E";
    public static String analyticsKey = "YOUR_ANALYTICS_KEY";
    public static String adSourceIdF = "YOUR_AD_SOURCE_ID_F";


    /**
     * Takes a live Activity because the completion listener is bound to it, so the result is not
     * applied once that activity has stopped.
     */
    public static void updateAdSwitchFromRemoteConfig(final Activity activity){
        // getUserFrom defaults to "gp", which matches neither store string, so a user with no
        // stored source takes the remote path.
        if (UserPrefs.getInstance(activity).getUserFrom().equals(storeGooglePlay) ||
                UserPrefs.getInstance(activity).getUserFrom().equals(storeSamsung)) {
            UserPrefs.getInstance(activity).setFirebaseRemoveAds(false);
        }else {
            final FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();

            // Limits real network fetches to one per hour; within that window fetchAndActivate
            // works from the cached values.
            configBuilder.setMinimumFetchIntervalInSeconds(3600);
            firebaseConfig.setConfigSettingsAsync(configBuilder.build());

            Log.d("firebaseRemote", "t1" + System.currentTimeMillis());
            // Fetching and activating in one step means getString below reads the newly active
            // values, not the previous set.
            firebaseConfig.fetchAndActivate()
                    .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            // On failure the stored flag is left unchanged, so the earlier result,
                            // or the default true, stays in force.
                            if (task.isSuccessful()) {
                                Log.d("firebaseRemote", "t2" + System.currentTimeMillis());
                                boolean updated = task.getResult();
                                Log.d("firebaseRemote", "Config params updated: " + updated);

                                // Compared with the first field of the switch;
                                // AppUtils.getVersionCode yields 100 if the package lookup fails.
                                int versionCode = AppUtils.getVersionCode(activity);
                                // "ad_version_switch" holds "<minVersionCode>,<flag>"; flag "0" removes ads from that version on
                                String flag = firebaseConfig.getString("ad_version_switch");

                                String[] split = flag.split(",");
                                Log.d("firebaseRemote", flag + versionCode);

                                // For example, "120,0" with versionCode 125 removes ads, while
                                // "120,1", "120,0" with versionCode 110, or a value of another form keeps them.
                                if(split.length > 1 && split[0].matches("\\d+") && versionCode >= Integer.valueOf(split[0]) && split[1].equals("0")){
                                    Log.d("firebaseRemote", "firebase = 0");
                                    UserPrefs.getInstance(activity).setFirebaseRemoveAds(true);

                                } else {
                                    Log.d("firebaseRemote", "firebase = 1");
                                    UserPrefs.getInstance(activity).setFirebaseRemoveAds(false);
                                }

                            } else {
                                Log.d("firebaseRemote", "fetch Failed" );
                            }

                        }
                    });
        }

    }

    /**
     * Ads show only when all four removal flags are false. Because isFirebaseRemoveAds defaults to
     * true, a fresh install shows none until updateAdSwitchFromRemoteConfig has written false.
     */
    public static boolean shouldShowAds(Context context){
        if (!UserPrefs.getInstance(context).isPremiumUser() &&
                !UserPrefs.getInstance(context).isRemoveAdsForever() &&
                !UserPrefs.getInstance(context).isRemoveAdsTemporary() &&
                !UserPrefs.getInstance(context).isFirebaseRemoveAds()){
            return true;
        }else {
            return false;
        }
    }

}
