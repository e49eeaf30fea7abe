/*
 * Shows per-series tooltips along one or more vertical slices of a chart while a touch gesture is
 * in progress. On attach it adds a full-size SliceLayout to the modifier surface. Each begin or
 * update event hit-tests every slice tooltip's series at the touch point, places the valid
 * tooltips into that layout at the slice's coordinate and removes the rest; ending the update or
 * calling clear removes them all. SliceLayout records each child's rectangle in layoutChildAt,
 * keeps the rectangles sorted along the stacking axis, and after the base layout shifts them so
 * neighbours do not overlap. The isHorizontal flag, reset on each update, is shared with the
 * layout to pick the stacking direction.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.layout.CanvasViewContainer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Guard;

import java.util.ArrayList;
import java.util.List;

public abstract class VerticalSliceBehaviorBase extends TooltipBehaviorBase implements Func1<IRenderableSeries, ISeriesTooltip>
{
    /**
     * Every update walks all slices in order, and each slice's tooltip list is rebound to the
     * series collection in onObservableSeriesDrasticallyChanged.
     */
    public final ObservableCollection<Slice> slices = new ObservableCollection<>();

    /**
     * Makes the slice layout fill the whole modifier surface, so tooltip positions and the width
     * and height checks in SliceLayout are in surface coordinates.
     */
    private CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(CanvasLayout.LayoutParams.MATCH_PARENT, CanvasLayout.LayoutParams.MATCH_PARENT);

    /**
     * One stateless positioner is shared by every tooltip; it writes the slice coordinate into the
     * tooltip view's layout params.
     */
    private final SliceLayoutPositioner tooltipPositioner = new SliceLayoutPositioner();
    /**
     * A single hit-test result is reused for every series; each verticalSliceHitTest overwrites
     * it, so the tooltip must consume it before the next series is tested.
     */
    private final HitTestInfo hitTestInfo = new HitTestInfo();

    /**
     * Created in attachTo and set to null in detach.
     */
    private SliceLayout sliceLayout;

    // true when the X axis is horizontal, so tooltips are stacked vertically
    boolean isHorizontal;

    protected VerticalSliceBehaviorBase(final Class tooltipModifierType)
    {
        super(tooltipModifierType);
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        // Each slice keeps its own theme state, so the new theme is pushed to every slice after
        // the base has applied it.
        for (Slice slice : slices)
        {
            slice.applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void onBeginUpdate(final PointF pointF, final boolean isFromSynchronizedModifier)
    {
        super.onBeginUpdate(pointF, isFromSynchronizedModifier);

        // Updating here as well as in onUpdate makes tooltips appear on the first touch, not only
        // after movement.
        updateTooltips(pointF);
    }

    private void updateTooltips(final PointF pointF)
    {
        // All work is skipped while detached or disabled; sliceLayout exists only between attachTo
        // and detach.
        if (isAttached() && getIsEnabled())
        {
            final IAxis xAxis = modifier.getXAxis();
            // A missing X axis counts as vertical, so the tooltips are then spread side by side.
            isHorizontal = xAxis != null && xAxis.isHorizontalAxis();

            for (Slice slice : slices)
            {
                tryUpdateSliceTooltips(slice, pointF.x, pointF.y);
            }

            // Forces a redraw so that onDraw repaints the overlays for the new hit results.
            sliceLayout.invalidate();
        }
    }

    /**
     * For each tooltip of the slice, either shows it at the slice's coordinate after a valid hit
     * test or removes and clears it; a tooltip whose series fails isSeriesValid is never shown.
     */
    protected void tryUpdateSliceTooltips(final Slice slice, final float viewX, final float viewY)
    {
        final List<ISeriesTooltip> sliceTooltips = slice.sliceTooltips;

        for (ISeriesTooltip tooltip : sliceTooltips)
        {
            final IRenderableSeries renderableSeries = tooltip.getRenderableSeries();

            if (isSeriesValid(renderableSeries))
            {
                final IReadWriteLock dataSeriesLock = renderableSeries.getDataSeriesLock();
                final IReadWriteLock renderPassDataLock = renderableSeries.getRenderPassDataLock();
                // Both read locks are held across the hit test and the tooltip update so neither
                // data set changes mid-read; the finally releases them in reverse order.
                dataSeriesLock.readLock();
                renderPassDataLock.readLock();

                try
                {
                    renderableSeries.verticalSliceHitTest(hitTestInfo, viewX, viewY);

                    if (isHitPointValid(hitTestInfo))
                    {
                        // Feeds the hit result to the tooltip, interpolated or not according to
                        // getUseInterpolation(), and adds the tooltip view to the layout before it
                        // is positioned.
                        tooltip.update(hitTestInfo, getUseInterpolation());
                        tooltip.placeInto(sliceLayout);

                        // The positioner sets the view's left and top to slice.xyCoordinate,
                        // truncated to int; SliceLayout.layoutChildAt later offsets and clamps
                        // that position.
                        tooltip.updateTooltip((Action2) tooltipPositioner, slice.xyCoordinate);
                        // The finally block still releases both locks; continue only skips the
                        // removal below.
                        continue;
                    }
                }
                finally
                {
                    renderPassDataLock.readUnlock();
                    dataSeriesLock.readUnlock();
                }
            }

            // invalid series or no valid hit point: hide the tooltip
            tooltip.removeFrom(sliceLayout);
            tooltip.clear();
        }
    }

    @Override
    public void onUpdate(final PointF pointF, final boolean isFromSynchronizedModifier)
    {
        super.onUpdate(pointF, isFromSynchronizedModifier);

        updateTooltips(pointF);
    }

    @Override
    public void onEndUpdate(final PointF pointF, final boolean isFromSynchronizedModifier)
    {
        super.onEndUpdate(pointF, isFromSynchronizedModifier);

        // Tooltips are shown only during a gesture, so ending it removes every slice tooltip from
        // the layout.
        removeSlicesFromLayout();
    }

    @Override
    public void clear()
    {
        super.clear();

        removeSlicesFromLayout();
    }

    private void removeSlicesFromLayout()
    {
        for (Slice slice : slices)
        {
            removeSliceFromLayout(slice, sliceLayout);
        }
    }

    protected void removeSliceFromLayout(final Slice slice, final SliceLayout sliceLayout)
    {
        // Each tooltip is taken off the layout and cleared, the same way tryUpdateSliceTooltips
        // hides a tooltip that has no hit.
        for (ISeriesTooltip tooltip : (Iterable<ISeriesTooltip>) slice.sliceTooltips)
        {
            tooltip.removeFrom(sliceLayout);
            tooltip.clear();
        }
    }

    @Override
    protected void onObservableSeriesDrasticallyChanged()
    {
        final ObservableCollection<IRenderableSeries> observableSeries = getObservableSeries();

        for (Slice slice : slices)
        {
            // Re-points every slice's tooltip list at the current series collection after a
            // drastic change to that collection.
            slice.sliceTooltips.setSourceCollection(observableSeries);
        }
    }

    @Override
    public void detach()
    {
        // The layout is removed from the surface before the base detach runs and is nulled only
        // afterwards, so a later attachTo builds a new one.
        modifier.getModifierSurface().safeRemove(sliceLayout);

        super.detach();

        sliceLayout = null;
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services)
    {
        super.attachTo(services);

        // createSliceLayout is the hook through which subclasses supply their own SliceLayout.
        sliceLayout = createSliceLayout(parentSurface.getContext());

        parentSurface.getModifierSurface().safeAdd(sliceLayout, layoutParams);
    }

    protected SliceLayout createSliceLayout(final Context context)
    {
        return new SliceLayout(context, this);
    }

    @Override
    protected boolean isHitPointValid(final HitTestInfo hitTestInfo)
    {
        // A result counts when it is not empty and either hits the series or lies within its data
        // bounds.
        return !hitTestInfo.isEmpty() && (hitTestInfo.isHit || hitTestInfo.isWithinDataBounds);
    }

    @SuppressLint("ViewConstructor")
    public static class SliceLayout extends CanvasViewContainer
    {
        /**
         * Holds one child index per sorted rect. Each value is the number of rects inserted before
         * it, which equals the child's index only when layoutChildAt runs once per child in child
         * order.
         */
        private final IntegerValues childIndices = new IntegerValues();
        /**
         * Child bounds sorted by top when stacked vertically, or by left when side by side. The
         * Rects are the children's own SliceLayoutParams.bounds, so edits made during placement
         * also change those params.
         */
        private final List childRects = new ArrayList();

        protected final VerticalSliceBehaviorBase sliceBehavior;

        public SliceLayout(final Context context, final VerticalSliceBehaviorBase sliceBehavior)
        {
            super(context);

            this.sliceBehavior = sliceBehavior;
            // ViewGroups skip onDraw by default, and the tooltip overlays are drawn in onDraw.
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
        {
            super.onLayout(changed, l, t, r, b);

            // The rects recorded by layoutChildAt since the last clear are resolved here, after
            // the base layout.
            int count = childIndices.size();

            if (count > 0)
            {
                try
                {
                    if (sliceBehavior.isHorizontal)
                    {
                        placeViewsVertically(childIndices, childRects, count);
                    }
                    else
                    {
                        placeViewsHorizontally(childIndices, childRects, count);
                    }
                }
                finally
                {
                    // Clearing in finally empties both lists even if placement throws, so the next
                    // pass does not start from stale rects.
                    childIndices.clear();
                    childRects.clear();
                }
            }
        }

        /**
         * Runs two passes over rects sorted by top: going backward from the bottom edge pushes
         * each rect up above the next, then going forward from 0 pushes each rect down below the
         * previous. For example, with height 100 and rects A 10–40, B 30–60, C 80–110, the
         * backward pass moves C to 70–100 and A to 0–30, and the forward pass keeps them. When the
         * stack is taller than the view, the forward pass wins and the last rects may end past the
         * bottom.
         */
        protected void placeViewsVertically(final IntegerValues childIndices, final List childRects, final int count)
        {
            int requiredViewTop = getHeight();

            for (int i = count - 1; i >= 0; --i)
            {
                final Rect rect = (Rect) childRects.get(i);
                int viewBottom = rect.bottom;

                if (viewBottom > requiredViewTop)
                {
                    int delta = requiredViewTop - viewBottom;
                    rect.top += delta;
                    rect.bottom = viewBottom + delta;
                }

                // The next rect up must end at or above this top.
                requiredViewTop = rect.top;
            }

            int requiredViewBot = 0;

            for (int i = 0; i < count; ++i)
            {
                final int childIndex = childIndices.get(i);
                final Rect rect = (Rect) childRects.get(i);
                final int viewTop = rect.top;

                if (viewTop < requiredViewBot)
                {
                    int delta = requiredViewBot - viewTop;
                    rect.top = viewTop + delta;
                    rect.bottom += delta;
                }

                // Only the forward pass lays out children, so each child is laid out once with its
                // final rect.
                final View child = getChildAt(childIndex);
                child.layout(rect.left, rect.top, rect.right, rect.bottom);

                requiredViewBot = rect.bottom;
            }
        }

        /**
         * Uses a single left-to-right pass that pushes each rect right to start at the previous
         * rect's right edge while keeping its width. For example, A 10–50 and B 40–90 leave B at
         * 50–100. There is no right-edge clamp here.
         */
        protected void placeViewsHorizontally(final IntegerValues childIndices, final List childRects, final int count)
        {
            int requiredViewLeft = 0;

            for (int i = 0; i < count; ++i)
            {
                final int childIndex = childIndices.get(i);
                final Rect rect = (Rect) childRects.get(i);
                final int viewLeft = rect.left;

                if (viewLeft < requiredViewLeft)
                {
                    int delta = requiredViewLeft - viewLeft;
                    rect.left = viewLeft + delta;
                    rect.right += delta;
                }

                final View child = getChildAt(childIndex);
                child.layout(rect.left, rect.top, rect.right, rect.bottom);

                requiredViewLeft = rect.right;
            }
        }

        @Override
        protected void layoutChildAt(final View child, int left, int top, int right, int bottom)
        {
            ViewGroup.LayoutParams lp = child.getLayoutParams();

            // The 6-pixel gap keeps the tooltip off its anchor point; compound addition to the int
            // edges truncates back to int.
            final float kOffset = 6;

            left += kOffset;
            right += kOffset;
            top += kOffset;
            bottom += kOffset;

            // When the right edge overflows, the rect moves left by its measured width plus two
            // gaps, so it ends 6 pixels left of the anchor. For example, with width 200, measured
            // width 50 and left 170, the edges 176–226 become 114–164.
            if (right > getWidth())
            {
                right -= child.getMeasuredWidth() + 2 * kOffset;
                left -= child.getMeasuredWidth() + 2 * kOffset;
            }

            // shift up if not enough space to display bottom side
            if (bottom > getHeight())
            {
                top -= (bottom - getHeight());
                bottom -= (bottom - getHeight());
            }

            // shift down if not enough space to display top side
            if (top < 0)
            {
                // This shift runs after the bottom shift, so a child taller than the view ends
                // with its top at 0 and its bottom past the height.
                int localOffset = -top;
                top += localOffset;
                bottom += localOffset;
            }

            // The cast holds because checkLayoutParams rejects every other type, which makes
            // ViewGroup convert an added child's params through generateLayoutParams.
            final Rect childRect = ((SliceLayoutParams) lp).bounds;
            childRect.set(left, top, right, bottom);

            // The params' own Rect is stored, not a copy.
            insertRect(childRect);
        }

        private void insertRect(Rect childRect)
        {
            // The first rect goes in at index 0; after that, the orientation chooses the sort key.
            int count = childRects.size();

            if (count > 0)
            {
                if (sliceBehavior.isHorizontal)
                {
                    insertVertically(childRect, count);
                }
                else
                {
                    insertHorizontally(childRect, count);
                }
            }
            else
            {
                insertAt(0, childRect);
            }
        }

        /**
         * Insertion sort on top: the rect goes before the first rect with a larger top, so rects
         * with equal tops keep their insertion order. For example, with tops 10 and 40, a new top
         * of 20 goes in at index 1.
         */
        private void insertVertically(Rect childRect, int count)
        {
            final int top = childRect.top;

            if (top < ((Rect) childRects.get(0)).top)
            {
                insertAt(0, childRect);
            }
            else
            {
                for (int i = 0; i < count; ++i)
                {
                    if (top < ((Rect) childRects.get(i)).top)
                    {
                        insertAt(i, childRect);
                        return;
                    }
                }

                insertAt(count, childRect);
            }
        }

        /**
         * Same as insertVertically, but keyed on left.
         */
        private void insertHorizontally(Rect childRect, int count)
        {
            final int left = childRect.left;

            if (left < ((Rect) childRects.get(0)).left)
            {
                insertAt(0, childRect);
            }
            else
            {
                for (int i = 0; i < count; ++i)
                {
                    if (left < ((Rect) childRects.get(i)).left)
                    {
                        insertAt(i, childRect);
                        return;
                    }
                }

                insertAt(count, childRect);
            }
        }

        private void insertAt(int index, Rect childRect)
        {
            childRects.add(index, childRect);
            // The insertion count goes in at the same position, which keeps the two lists aligned.
            childIndices.add(index, childIndices.size());
        }

        @Override
        protected void onDraw(final Canvas canvas)
        {
            super.onDraw(canvas);

            // The layout can still be drawn while the behavior is detached; overlays are skipped
            // then.
            if (!sliceBehavior.isAttached())
            {
                return;
            }

            for (Slice slice : sliceBehavior.slices)
            {
                final List<ISeriesTooltip> tooltips = slice.sliceTooltips;

                for (int i = 0; i < tooltips.size(); ++i)
                {
                    final ISeriesTooltip tooltip = tooltips.get(i);

                    // Overlays are drawn only for tooltips whose series info lies within data
                    // bounds.
                    if (tooltip.getSeriesInfo().isWithinDataBounds)
                    {
                        tooltip.onDrawTooltipOverlay(canvas);
                    }
                }
            }
        }

        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams()
        {
            // Default children get wrap-content SliceLayoutParams, so every child has a bounds
            // Rect for layoutChildAt.
            return new SliceLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs)
        {
            return new SliceLayoutParams(getContext(), attrs);
        }

        @Override
        protected boolean checkLayoutParams(final ViewGroup.LayoutParams p)
        {
            // Rejecting other types makes ViewGroup convert them through generateLayoutParams(p)
            // when a child is added.
            return p instanceof SliceLayoutParams;
        }

        @Override
        protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p)
        {
            return new SliceLayoutParams(p);
        }
    }

    public static class SliceLayoutParams extends CanvasLayout.LayoutParams
    {
        /**
         * Filled by layoutChildAt and then adjusted in place by the placement methods.
         */
        final Rect bounds = new Rect();

        SliceLayoutParams(final int width, final int height)
        {
            super(width, height);
        }

        SliceLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        SliceLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    static final class SliceLayoutPositioner implements Action2<View, PointF>
    {
        @Override
        public void execute(final View view, final PointF pointF)
        {
            positionView(view, pointF);
        }

        public void positionView(final View view, final PointF pt)
        {
            final CanvasLayout.LayoutParams layoutParams = Guard.as(view.getLayoutParams(), CanvasLayout.LayoutParams.class);

            if (layoutParams == null)
            {
                // A view without CanvasLayout params gets fresh wrap-content SliceLayoutParams at
                // the point; setLayoutParams requests the layout itself.
                final SliceLayoutParams defaultBoundParams = new SliceLayoutParams(CanvasLayout.LayoutParams.WRAP_CONTENT, CanvasLayout.LayoutParams.WRAP_CONTENT);
                setLayoutPosition(pt, defaultBoundParams);

                view.setLayoutParams(defaultBoundParams);
            }
            else
            {
                // Existing params are changed in place, which triggers nothing on its own, so
                // layout and redraw are requested explicitly.
                setLayoutPosition(pt, layoutParams);

                view.requestLayout();
                view.invalidate();
            }
        }

        protected void setLayoutPosition(final PointF pt, final CanvasLayout.LayoutParams layoutParams)
        {
            // The casts truncate toward zero, so 12.9 becomes 12.
            layoutParams.setLeft((int) pt.x);
            layoutParams.setTop((int) pt.y);
        }
    }
}
