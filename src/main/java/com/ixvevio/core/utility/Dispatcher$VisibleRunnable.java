package com.ixvevio.core.utility;

import android.view.View;

public final class Dispatcher$VisibleRunnable implements Runnable {
        private final View view;

        public Dispatcher$VisibleRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Layout is requested after showing, so the view is measured and placed again.
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        }
}
