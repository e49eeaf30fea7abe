package com.ixvevio.core.framework;

import android.view.View;
import android.view.ViewGroup;

/**
 * View that holds child views added and removed through it.
 */
public interface IViewContainer extends IHitTestable {
    void clear();

    /**
     * Adds the child unless it is already there.
     */
    void safeAdd(View child);

    void safeAdd(View child, ViewGroup.LayoutParams layoutParams);

    void safeRemove(View child);
}
