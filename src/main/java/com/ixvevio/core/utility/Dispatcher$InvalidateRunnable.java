package com.ixvevio.core.utility;

import android.view.View;

public final class Dispatcher$InvalidateRunnable implements Runnable {
        private final View view;

        public Dispatcher$InvalidateRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestLayout();
            view.invalidate();
        }
}
