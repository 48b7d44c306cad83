// Stand-in for the MoPub SDK, which no registry here serves: it starts on the main looper when given
// a non-empty ad unit id.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {
    private static boolean sdkInitialized;

    /**
     * MoPub reports readiness to an initialization listener, but this stub calls nothing back.
     */
    public static void initializeSdk(Context context, String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> sdkInitialized |= !adUnitId.isEmpty());
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
