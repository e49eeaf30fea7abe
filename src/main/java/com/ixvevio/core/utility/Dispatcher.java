/*
 * Runs work on the Android main thread through one static Handler bound to the main Looper. Also
 * supplies small Runnables that change a View's layout or visibility when they run there.
 */
package com.ixvevio.core.utility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Dispatcher {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void postOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * Runs synchronously when already on the main thread, so callers there see the effect before
     * it returns; from any other thread the runnable is only queued.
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
     * Removes only pending posts of this same Runnable instance, so callers must keep the object
     * they posted.
     */
    public static void cancel(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }

    public static boolean isUiThread(){
        return Thread.currentThread().equals(Dispatcher.uiHandler.getLooper().getThread());
    }

    public static final class RequestLayoutRunnable implements Runnable {
        private final View view;

        public RequestLayoutRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestLayout();
        }
    }

    public static final class InvalidateRunnable implements Runnable {
        private final View view;

        public InvalidateRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestLayout();
            view.invalidate();
        }
    }

    /**
     * INVISIBLE hides the view but keeps its space in the layout; VisibleRunnable, by contrast,
     * also requests a layout after showing it.
     */
    public static final class InvisibleRunnable implements Runnable {
        private final View view;

        public InvisibleRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static final class VisibleRunnable implements Runnable {
        private final View view;

        public VisibleRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        }
    }
}
