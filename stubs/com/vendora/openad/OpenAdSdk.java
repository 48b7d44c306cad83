// Stand-in for the native open-ad vendor's SDK, which no registry here serves: started with an app
// id, it loads a native ad for a non-empty placement, on the main looper, as a plain view with the
// word Ad on it.
package com.vendora.openad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class OpenAdSdk {

    public interface NativeAdListener {
        void onAdLoaded(View adView);

        void onAdFailed(String message);
    }

    private static String appId = "";

    public static void init(Context context, String vendorAppId) {
        appId = vendorAppId;
    }

    public static void loadNativeAd(Context context, String placementId, NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId.isEmpty() || placementId.isEmpty()) {
                listener.onAdFailed("no fill");
                return;
            }
            TextView ad = new TextView(context);
            ad.setText("Ad");
            ad.setTextSize(48);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(0xFF1565C0);
            ad.setGravity(Gravity.CENTER);
            ad.setMinHeight(600);
            listener.onAdLoaded(ad);
        });
    }
}
