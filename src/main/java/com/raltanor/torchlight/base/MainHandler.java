/*
 * Posts and cancels runnables on one lazily created main-thread Handler, so the scheduled work
 * runs on the UI thread whichever thread schedules it.
 */
package com.raltanor.torchlight.base;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    private static Handler handler;

    public static void runDelayed(Runnable runnable, long delay){
        ensureHandler();
        handler.postDelayed(runnable, delay);
    }

    /**
     * Removes only pending posts of this same Runnable instance.
     */
    public static void cancel(Runnable runnable){
        ensureHandler();
        handler.removeCallbacks(runnable);
    }

    private static void ensureHandler(){
        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
