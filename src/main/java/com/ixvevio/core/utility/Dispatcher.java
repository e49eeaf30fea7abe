package com.ixvevio.core.utility;

import android.os.Handler;
import android.os.Looper;

public class Dispatcher {
    /**
     * Bound to the main looper at class load, so posts from any thread run on the UI thread.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void postOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * Runs inline when already on the UI thread, finishing before this returns; otherwise it is
     * queued.
     */
    public static void runOnUiThread(final Runnable runnable) {
      if(isUiThread()) {
          runnable.run();
      } else {
          postOnUiThread(runnable);
      }
    };

    public static void postDelayedOnUiThread(Runnable runnable, long timeout) {
        uiHandler.postDelayed(runnable, timeout);
    }

    /**
     * Removes only pending posts of this exact instance.
     */
    public static void cancel(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }

    public static boolean isUiThread(){
        return Thread.currentThread().equals(Dispatcher.uiHandler.getLooper().getThread());
    }
}
