package com.ixvevio.core.utility;

import android.view.View;

public final class Dispatcher$RequestLayoutRunnable implements Runnable {
        private final View view;

        public Dispatcher$RequestLayoutRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Only a relayout is requested; no explicit invalidate is issued.
            view.requestLayout();
        }
}
