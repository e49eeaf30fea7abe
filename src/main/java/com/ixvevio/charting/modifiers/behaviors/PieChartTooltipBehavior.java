/*
 * Shows tooltips for the pie series under the touch point. Each series in the observable series
 * collection is projected into its tooltip through func, and an observer attaches, places and
 * detaches tooltips as that collection changes. On every touch update the tooltips are refreshed
 * by hit-testing their series at the touch point, and the container is aligned at the touch point
 * according to tooltipPosition. The container stays in a full-size layout only while at least one
 * series reports a hit. Ending the gesture or clearing empties all tooltips and takes the
 * container off the layout.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.TooltipPosition;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.Guard;

import java.util.Iterator;

public class PieChartTooltipBehavior extends PieChartTooltipBehaviorBase {

    /**
     * A single hit-test result object is reused for every series in each update.
     */
    private final PieHitTestInfo hitTestInfo = new PieHitTestInfo();
    private CanvasLayout.LayoutParams tooltipLayoutParams = new CanvasLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private CanvasLayout.LayoutParams fullLayoutParams = new CanvasLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private final ProjectionCollection tooltips;
    @LayoutRes
    private final int layoutResId;
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    ITooltipContainer tooltipContainer;
    private PieChartTooltipLayout tooltipLayout;

    public PieChartTooltipBehavior(Class modifierType, @LayoutRes int layoutResId) {
        super(modifierType);

        this.layoutResId = layoutResId;

        // This behavior is itself the projection, so each source series maps to the tooltip that
        // func returns.
        tooltips = new ProjectionCollection(this);
        tooltips.addObserver(new TooltipCollectionObserver(this));
    }

    public TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    public void setTooltipPosition(TooltipPosition tooltipPosition) {
        this.tooltipPosition = tooltipPosition;
    }

    @Override
    protected void onObservableSeriesDrasticallyChanged() {
        tooltips.setSourceCollection(getObservableSeries());
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);

        Context context = parentSurface.getContext();
        IViewContainer modifierSurface = parentSurface.getModifierSurface();

        tooltipLayout = createTooltipLayout(context);
        tooltipContainer = createTooltip(context);
        // The container is registered in the behavior's own services, which are the services that
        // the collection observer attaches new tooltips to.
        this.services.registerService(ITooltipContainer.class, tooltipContainer);

        modifierSurface.safeAdd(tooltipLayout, fullLayoutParams);
        tooltipContainer.setLayoutParams(tooltipLayoutParams);
    }

    @Override
    public void detach() {
        // Tooltip views come off the layout before the container service is deregistered and the
        // layout is removed. super.detach then runs clear while tooltipLayout and tooltipContainer
        // are still set, and both are set to null last.
        removeTooltipsFromLayout();

        services.deregisterService(ITooltipContainer.class);

        modifier.getModifierSurface().safeRemove(tooltipLayout);
        super.detach();

        tooltipLayout = null;
        tooltipContainer = null;
    }

    protected PieChartTooltipLayout createTooltipLayout(Context context) {
        return new PieChartTooltipLayout(context);
    }

    protected ITooltipContainer createTooltip(Context context) {
        // The inflated root must be an ITooltipContainer. It is inflated without a parent, so
        // attachTo sets its layout params separately.
        return Guard.instanceOf(
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null),
                ITooltipContainer.class);
    }

    private void addTooltipsToLayout() {
        tooltipLayout.safeAdd(tooltipContainer.getView());
    }

    private void removeTooltipsFromLayout() {
        // Skips the removal when the views do not exist, as before attach or after detach.
        if (tooltipLayout == null || tooltipContainer == null) {
            return;
        }
        tooltipLayout.safeRemove(tooltipContainer.getView());
        tooltipLayout.postInvalidate();
    }

    @Override
    public void onBeginUpdate(PointF touchPoint, boolean inside) {
        super.onBeginUpdate(touchPoint, inside);
        // The first touch also gets the full tooltip refresh; super.onUpdate records the same
        // point again.
        onUpdate(touchPoint, inside);
    }

    @Override
    public void onUpdate(PointF touchPoint, boolean inside) {
        super.onUpdate(touchPoint, inside);

        if (isAttached() && getIsEnabled()) {
            updateTooltip(touchPoint.x, touchPoint.y);
            positionTooltip(touchPoint);
            tooltipContainer.requestLayout();
            tooltipContainer.invalidate();
        }
    }

    private void positionTooltip(PointF touchPoint) {
        // Tracing each position: TopRight gives h 0 and v 8. BottomRight falls through and gives h
        // 0 and v 0. BottomLeft gives h 2 and v 0. Any other position keeps h 2 and v 8.
        int vAlignment = 8;
        int hAlignment = 2;
        switch (tooltipPosition) {
            case BottomRight:
                vAlignment = 0;
                // falls through: bottom right also takes the right alignment
            case TopRight:
                hAlignment = 0;
                break;
            case BottomLeft:
                vAlignment = 0;
                break;
            default:
                break;
        }
        tooltipLayoutParams.setLeftWithAlignment((int) touchPoint.x, hAlignment);
        tooltipLayoutParams.setTopWithAlignment((int) touchPoint.y, vAlignment);
    }

    @Override
    public void onEndUpdate(PointF touchPoint, boolean inside) {
        super.onEndUpdate(touchPoint, inside);
        // Ending the gesture hides every tooltip; the next onBeginUpdate builds them again.
        clearTooltips();
    }

    @Override
    public void clear() {
        super.clear();
        clearTooltips();
    }

    private void clearTooltips() {
        Iterator iterator = tooltips.iterator();
        while (iterator.hasNext()) {
            ((IPieSeriesTooltip) iterator.next()).clear();
        }
        removeTooltipsFromLayout();
    }

    protected void updateTooltip(float touchX, float touchY) {
        updateTooltip(new HitTestAction(this, touchX, touchY));
    }

    protected final void updateTooltip(Action2 hitTest) {
        // With no tooltips in the collection nothing can be shown, so the container is only taken
        // off the layout.
        if (tooltips.isEmpty()) {
            removeTooltipsFromLayout();
            return;
        }
        // The container is cleared before the loop, which places back only the tooltips whose
        // series reports a hit.
        tooltipContainer.clear();

        boolean hasTooltips = false;

        int count = tooltips.size();
        for (int i = 0; i < count; i++) {
            IPieSeriesTooltip tooltip = (IPieSeriesTooltip) tooltips.get(i);
            IPieRenderableSeries series = tooltip.getRenderableSeries();

            // A series counts only if it is non-null, matches the source mode and has segments.
            // The same hitTestInfo is handed to each series in turn and read by its tooltip before
            // the next series is tested.
            if (isSeriesValid(series)) {
                hitTest.execute(series, hitTestInfo);
                if (isHitPointValid(hitTestInfo)) {
                    tooltip.update(hitTestInfo);
                    tooltip.placeInto(tooltipContainer);
                    tooltip.requestLayout();
                    tooltip.invalidate();
                    hasTooltips = true;
                    continue;
                }
            }
            // Reached for an invalid series or a miss: the tooltip is taken out of the container
            // and cleared.
            tooltip.removeFrom(tooltipContainer);
            tooltip.clear();
        }

        // The container joins the layout only when at least one series was hit.
        if (hasTooltips) {
            addTooltipsToLayout();
        } else {
            removeTooltipsFromLayout();
        }
    }

    public static class PieChartTooltipLayout extends CanvasViewContainer {

        /**
         * Gap in pixels between the touch point and the tooltip; it is counted twice when the
         * tooltip flips to the left.
         */
        private static final float OFFSET_SIZE = 6;

        public PieChartTooltipLayout(Context context) {
            super(context);
        }

        // Offsets the tooltip from the touch point and keeps it inside the layout bounds
        @Override
        protected void layoutChildAt(View child, int left, int top, int right, int bottom) {
            // Example in a 500-pixel-wide layout: a 100-wide child at left 420 and right 520 moves
            // to 426 and 526. That overflows, so it shifts back by 100 + 12 to 314 and 414, which
            // is 6 pixels left of the original left edge.
            final int width = child.getMeasuredWidth();

            left += OFFSET_SIZE;
            right += OFFSET_SIZE;

            if (right > getWidth()) {
                float shiftWidth = width + 2 * OFFSET_SIZE;
                left -= shiftWidth;
                right -= shiftWidth;
            }

            final int height = getHeight();
            // A child that runs past the bottom is moved up by the overflow. The top check that
            // follows takes precedence, so a child taller than the layout is pinned at top 0.
            if (bottom > height) {
                int diff = bottom - height;
                top -= diff;
                bottom -= diff;
            }

            if (top < 0) {
                int diff = -top;
                top += diff;
                bottom += diff;
            }

            super.layoutChildAt(child, left, top, right, bottom);
        }
    }
}
