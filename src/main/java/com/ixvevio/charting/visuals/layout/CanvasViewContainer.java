/*
 * Adds CanvasLayout positioning to a container whose children are changed through an
 * ObservableCollection instead of through ViewGroup methods directly. Each constructor attaches a
 * ChildCollectionObserver built around this view, so clear, safeAdd and safeRemove all act on the
 * collection, and that observer sees the change. Hit-testing and coordinate mapping go to ViewUtil
 * with this view as the source. The interface methods are final, so subclasses cannot route around
 * the collection.
 */
package com.ixvevio.charting.visuals.layout;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.ViewUtil;

/**
 * View container whose child views are added and removed through an observed collection.
 */
public abstract class CanvasViewContainer extends CanvasLayout implements IViewContainer {
    /**
     * Holds only views added through this interface; views added directly with addView are not in
     * it.
     */
    private final ObservableCollection<View> children = new ObservableCollection<View>();

    public CanvasViewContainer(Context context) {
        super(context);
        // Must run in every constructor, or changes to the collection would reach no observer.
        observeChildren();
    }

    public CanvasViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        observeChildren();
    }

    public CanvasViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        observeChildren();
    }

    private void observeChildren() {
        children.addObserver(new ChildCollectionObserver(this));
    }

    @Override
    public final void clear() {
        children.clear();
    }

    @Override
    public final void safeAdd(View child) {
        ListUtil.safeAdd(children, child);
    }

    @Override
    public final void safeAdd(View child, ViewGroup.LayoutParams lp) {
        // The params are set before the insert, so the child already carries them when the
        // collection reports it.
        child.setLayoutParams(lp);
        ListUtil.safeAdd(children, child);
    }

    @Override
    public final void safeRemove(View child) {
        children.remove(child);
    }

    @Override
    public final boolean isPointWithinBounds(final float x, final float y, final IHitTestable targetView) {
        return ViewUtil.isPointWithinBounds(this, x, y, targetView);
    }

    @Override
    public final boolean isPointWithinBounds(final float x, final float y) {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public final boolean getBoundsRelativeTo(final Rect outResult, final IHitTestable targetView) {
        return ViewUtil.getBoundsRelativeTo(this, targetView, outResult);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF outResult, IHitTestable targetView) {
        return ViewUtil.getBoundsRelativeTo(this, targetView, outResult);
    }

    @Override
    public final boolean translatePoint(final PointF point, final IHitTestable targetView) {
        return ViewUtil.translatePoint(this, point, targetView);
    }

    @NonNull
    @Override
    public final View getView() {
        // Lets a caller that holds only the IViewContainer reach the underlying view.
        return this;
    }
}
