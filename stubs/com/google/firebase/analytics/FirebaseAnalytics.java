// Stand-in for Firebase Analytics: it logs each user property.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        // Only logs it here, where Firebase Analytics records it for the user.
        Log.i("FirebaseAnalytics", name + "=" + value);
    }
}
