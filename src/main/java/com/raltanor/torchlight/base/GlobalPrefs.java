/*
 * Opens the app-wide "global_sp" preferences through the application context, so callers need no
 * Activity or Context.
 */
package com.raltanor.torchlight.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltanor.torchlight.TorchApplication;

public class GlobalPrefs {
    public static SharedPreferences getGlobalPrefs(){
        return TorchApplication.getAppContext().getSharedPreferences("global_sp", Context.MODE_PRIVATE);
    }

}
