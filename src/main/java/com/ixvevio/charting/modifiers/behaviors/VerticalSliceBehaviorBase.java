package com.ixvevio.charting.modifiers.behaviors;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.List;

/**
 * Base for behaviors that show per-series tooltips along vertical slices. Each Slice owns its
 * tooltips, which are placed into one shared SliceLayout that is added to the modifier surface
 * while the behavior is attached.
 */
public abstract class VerticalSliceBehaviorBase extends TooltipBehaviorBase implements Func1<IRenderableSeries, ISeriesTooltip>
{
    public final ObservableCollection<Slice> slices = new ObservableCollection<>();

    private CanvasLayout.LayoutParams layoutParams = new CanvasLayout.LayoutParams(CanvasLayout.LayoutParams.MATCH_PARENT, CanvasLayout.LayoutParams.MATCH_PARENT);

    private final VerticalSliceBehaviorBase$SliceLayoutPositioner tooltipPositioner = new VerticalSliceBehaviorBase$SliceLayoutPositioner();
    /**
     * Reused for every hit test, so its contents are overwritten for each tooltip in turn.
     */
    private final HitTestInfo hitTestInfo = new HitTestInfo();

    private VerticalSliceBehaviorBase$SliceLayout sliceLayout;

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

        for (Slice slice : slices)
        {
            slice.applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void onBeginUpdate(final PointF pointF, final boolean isFromSynchronizedModifier)
    {
        super.onBeginUpdate(pointF, isFromSynchronizedModifier);

        updateTooltips(pointF);
    }

    private void updateTooltips(final PointF pointF)
    {
        if (isAttached() && getIsEnabled())
        {
            final IAxis xAxis = modifier.getXAxis();
            // SliceLayout reads this during layout to choose the stacking direction, so it is set
            // before any tooltip is placed. A null X axis counts as not horizontal.
            isHorizontal = xAxis != null && xAxis.isHorizontalAxis();

            for (Slice slice : slices)
            {
                tryUpdateSliceTooltips(slice, pointF.x, pointF.y);
            }

            // Redraws the overlay once, after all slices have been updated.
            sliceLayout.invalidate();
        }
    }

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
                // Both read locks are taken in this order and released in reverse order in
                // finally, so the hit test and the tooltip update see the same data.
                dataSeriesLock.readLock();
                renderPassDataLock.readLock();

                try
                {
                    renderableSeries.verticalSliceHitTest(hitTestInfo, viewX, viewY);

                    if (isHitPointValid(hitTestInfo))
                    {
                        tooltip.update(hitTestInfo, getUseInterpolation());
                        tooltip.placeInto(sliceLayout);

                        tooltip.updateTooltip((Action2) tooltipPositioner, slice.xyCoordinate);
                        // Skips the hide step below. The finally block still releases both locks
                        // first.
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

        // Ending the gesture hides every tooltip, but the slices themselves are kept.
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

    protected void removeSliceFromLayout(final Slice slice, final VerticalSliceBehaviorBase$SliceLayout sliceLayout)
    {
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
            // Rebinds each slice's tooltip list to the new series collection, so tooltips follow
            // added or removed series.
            slice.sliceTooltips.setSourceCollection(observableSeries);
        }
    }

    @Override
    public void detach()
    {
        // The layout is removed while the modifier is still reachable, before super.detach, and
        // only then dropped.
        modifier.getModifierSurface().safeRemove(sliceLayout);

        super.detach();

        sliceLayout = null;
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services)
    {
        super.attachTo(services);

        // A new layout is created on every attach. The MATCH_PARENT params make it cover the whole
        // modifier surface.
        sliceLayout = createSliceLayout(parentSurface.getContext());

        parentSurface.getModifierSurface().safeAdd(sliceLayout, layoutParams);
    }

    protected VerticalSliceBehaviorBase$SliceLayout createSliceLayout(final Context context)
    {
        return new VerticalSliceBehaviorBase$SliceLayout(context, this);
    }

    @Override
    protected boolean isHitPointValid(final HitTestInfo hitTestInfo)
    {
        // Needs a non-empty result that either hits the series or lies within its data bounds, so
        // a tooltip can still show without a direct hit.
        return !hitTestInfo.isEmpty() && (hitTestInfo.isHit || hitTestInfo.isWithinDataBounds);
    }
}
