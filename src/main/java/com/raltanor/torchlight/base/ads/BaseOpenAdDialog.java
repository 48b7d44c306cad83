/*
 * Base for the app-open ad dialog: a full-width, fullscreen window styled with OpenAdDialogTheme.
 * The owner activity is set when the context is an Activity. StatusBarHelper then recolors that
 * activity's status bar to dark black.
 */
package com.raltanor.torchlight.base.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.raltanor.torchlight.base.StatusBarHelper;

import torchlight.led.flashlight.R;

public class BaseOpenAdDialog extends Dialog {

    public BaseOpenAdDialog(@NonNull Context context) {
        super(context, R.style.OpenAdDialogTheme);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Done before the status bar call, which reads getOwnerActivity, so the helper receives
        // the activity this dialog belongs to.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        StatusBarHelper.setStatusBarColor(getOwnerActivity(), R.color.dark_black);
    }
}
