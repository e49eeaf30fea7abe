package com.ixvevio.core.utility;

import android.view.View;

public final class Dispatcher$InvisibleRunnable implements Runnable {
        private final View view;

        public Dispatcher$InvisibleRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        }
}
