/*
 * Wraps the "user_pref" preferences file in a lazily created singleton, with typed getters and
 * setters for the ad-removal flags, the ad-free start time, user source, installer and first-use
 * flag. Getters return fixed defaults for unset keys. Every setter writes with commit, so the
 * value is stored when the setter returns.
 */
package com.raltanor.torchlight.base;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    private static UserPrefs instance;
    private SharedPreferences prefs;

    private String keyPremiumUser = "isPremiumUser";
    private String keyRemoveAdsForever = "isRemoveAdsForever";
    private String keyRemoveAdsTemporary = "isRemoveAdsTemporary";

    private String keyAdFreeStartTime = "adFreeStartTime";

    private String keyFirebaseRemoveAds = "isFirebaseRemoveAds";

    private String keyUserFrom = "userFrom";

    private String keyInstaller = "installer";

    private String keyFirstUserApp = "isFirstUserAPP";

    private UserPrefs(Context context) {
        prefs = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context rather than the passed one, so the singleton does not hold an
     * Activity.
     */
    public static UserPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserPrefs(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Defaults to true, so AppConfig.shouldShowAds returns false until some value has been
     * written.
     */
    public boolean isFirebaseRemoveAds(){
        return prefs.getBoolean(keyFirebaseRemoveAds, true);
    }

    public boolean isFirstUserApp(){
        return prefs.getBoolean(keyFirstUserApp, true);
    }

    public boolean isPremiumUser(){
        return prefs.getBoolean(keyPremiumUser, false);
    }

    public boolean isRemoveAdsForever(){
        return prefs.getBoolean(keyRemoveAdsForever, false);
    }

    public boolean isRemoveAdsTemporary(){
        return prefs.getBoolean(keyRemoveAdsTemporary, false);
    }

    /**
     * 0 means no ad-free period has started, and AppUtils.checkAdFreeExpiry writes 0 back when one
     * ends.
     */
    public Long getAdFreeStartTime(){
        return prefs.getLong(keyAdFreeStartTime, 0l);
    }

    public String getInstaller(){
        return prefs.getString(keyInstaller, "not set");
    }

    /**
     * The default "gp" equals neither store string in AppConfig, so an unset source leads to the
     * remote-config fetch.
     */
    public String getUserFrom(){
        return prefs.getString(keyUserFrom, "gp");
    }

    /**
     * commit blocks the calling thread until the write finishes; its success result is discarded
     * here.
     */
    public void setFirebaseRemoveAds(boolean firebaseRemoveAds){
        prefs.edit().putBoolean(keyFirebaseRemoveAds, firebaseRemoveAds).commit();
    }

    public void setFirstUserApp(boolean isFirstUserApp){
        prefs.edit().putBoolean(keyFirstUserApp, isFirstUserApp).commit();
    }

    public void setRemoveAdsTemporary(boolean removeAdsTemporary) {
        prefs.edit().putBoolean(keyRemoveAdsTemporary, removeAdsTemporary).commit();
    }

    public void setAdFreeStartTime(Long time) {
        prefs.edit().putLong(keyAdFreeStartTime, time).commit();
    }

    public void setInstaller(String installer) {
        prefs.edit().putString(keyInstaller, installer).commit();
    }

    public void setUserFrom(String userFrom) {
        prefs.edit().putString(keyUserFrom, userFrom).commit();
    }
}
