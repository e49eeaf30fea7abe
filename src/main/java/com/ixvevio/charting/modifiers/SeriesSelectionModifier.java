/*
 * Selects a series by touching it. seriesInfoProjection mirrors the parent surface's renderable
 * series as SeriesInfo objects; it is re-pointed on attach and on drastic series changes, and
 * emptied on detach. A master touch down or move hit-tests every series at the touch point through
 * HitTestAction. It then selects the first series hit and deselects the rest, or clears the
 * selection when nothing was hit. An optional selectedSeriesStyle is pushed to the selected series
 * when it changes and when series join the surface's selected collection.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.ISeriesStyle;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ProjectionCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class SeriesSelectionModifier extends MasterSlaveTouchModifierBase
{
    /**
     * One stateless mapper shared by all instances; the projection uses it to turn each series
     * into its SeriesInfo.
     */
    private static final Func1 seriesInfoSelector = new SeriesInfoSelector();

    /**
     * A single scratch result reused for every hit test; each series' result is passed to its
     * SeriesInfo before the next series overwrites it.
     */
    private final HitTestInfo hitTestInfo = new HitTestInfo();
    private ISeriesStyle selectedSeriesStyle;
    private final ProjectionCollection seriesInfoProjection = new ProjectionCollection(seriesInfoSelector);

    public SeriesSelectionModifier()
    {
        super();
    }

    @Override
    public void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface)
    {
        super.onRenderableSeriesDrasticallyChanged(surface);
        seriesInfoProjection.setSourceCollection(surface.getRenderableSeries());
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        super.attachTo(services);
        // The projection follows the parent surface's series from the moment of attach.
        seriesInfoProjection.setSourceCollection(getParentSurface().getRenderableSeries());
    }

    @Override
    public void detach()
    {
        // Dropping the source stops the projection from following the surface's series after
        // detach.
        seriesInfoProjection.setSourceCollection(null);
        super.detach();
    }

    public final ISeriesStyle getSelectedSeriesStyle()
    {
        return selectedSeriesStyle;
    }

    public final void setSelectedSeriesStyle(ISeriesStyle value)
    {
        // The same instance needs nothing reapplied.
        if (this.selectedSeriesStyle == value)
            return;

        this.selectedSeriesStyle = value;
        updateSelectedSeriesStyles();
    }

    private void updateSelectedSeriesStyles()
    {
        final IIxveVioSurface parentSurface = this.getParentSurface();

        if(parentSurface != null)
        {
            final ArrayList<IRenderableSeries> selectedSeries = parentSurface.getSelectedRenderableSeries();

            for (IRenderableSeries rSeries : selectedSeries)
            {
                trySetStyle(rSeries);
            }
        }
    }

    protected void trySetStyle(IRenderableSeries rSeries)
    {
        if (this.selectedSeriesStyle != null)
        {
            // The style applies only when the series' class is the style's styleable type or a
            // subtype of it.
            final boolean isTypeValid = this.selectedSeriesStyle.getStyleableObjectType().isAssignableFrom(rSeries.getClass());

            // A series that already has its own selected style keeps it; this method only fills in
            // a missing one.
            if (rSeries.getSelectedSeriesStyle() == null && isTypeValid)
            {
                rSeries.setSelectedSeriesStyle(this.selectedSeriesStyle);
            }
        }
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF point)
    {
        updateSeriesInfos(this.seriesInfoProjection, point.x, point.y);

        // Series are checked in projection order, so when several lie under the touch, the first
        // one hit wins.
        for (SeriesInfo seriesInfo : (Iterable<SeriesInfo>) this.seriesInfoProjection)
        {
            if (seriesInfo.isHit)
            {
                deselectAllBut(seriesInfo.renderableSeries);
                return;
            }
        }

        // When no series is under the touch, an existing selection is cleared and an empty one is
        // left alone.
        if (!ListUtil.isNullOrEmpty(this.getParentSurface().getSelectedRenderableSeries()))
        {
            deselectAll();
        }
    }

    protected void updateSeriesInfos(List list, float x, float y)
    {
        // A new HitTestAction fixes the touch point for every series in this pass.
        updateSeriesInfos(list, new HitTestAction(this, x, y));
    }

    protected final void updateSeriesInfos(List seriesInfos, Action2 hitTestAction)
    {
        if(!seriesInfos.isEmpty())
        {
            int count = seriesInfos.size();
            for (int i = 0 ; i < count ; ++i)
            {
                final SeriesInfo seriesInfo = (SeriesInfo) seriesInfos.get(i);
                // Each SeriesInfo is cleared first, so a series skipped as invalid carries no
                // stale hit from an earlier touch.
                seriesInfo.clear();

                final IRenderableSeries rSeries = seriesInfo.getRenderableSeries();

                if (!isSeriesValid(rSeries))
                {
                    continue;
                }

                final IReadWriteLock dataLock = rSeries.getDataSeriesLock();
                final IReadWriteLock renderPassDataLock = rSeries.getRenderPassDataLock();
                // The data and render-pass data are both read-locked for the hit test. The finally
                // block releases them in reverse order, even if the hit test throws.
                dataLock.readLock();
                renderPassDataLock.readLock();

                try
                {
                    hitTestAction.execute(rSeries, this.hitTestInfo);

                    if (isHitPointValid(hitTestInfo))
                    {
                        seriesInfo.update(this.hitTestInfo, true);
                    }
                    else
                    {
                        seriesInfo.clear();
                    }
                }
                finally
                {
                    renderPassDataLock.readUnlock();
                    dataLock.readUnlock();
                }
            }
        }
    }

    protected boolean isSeriesValid(IRenderableSeries rSeries)
    {
        return rSeries != null && rSeries.hasDataSeries();
    }

    protected boolean isHitPointValid(HitTestInfo hitTestInfo)
    {
        // A hit needs both a non-empty result and the isHit flag.
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
    }

    protected void deselectAllBut(IRenderableSeries rSeries)
    {
        // Computed before deselectAll, because that call changes both the series' selected flag
        // and the surface's selected list. A series that is not selected always passes this test.
        boolean willSelectSeries = !rSeries.getIsSelected() || !getParentSurface().getSelectedRenderableSeries().isEmpty();

        this.deselectAll();

        if (willSelectSeries)
        {
            this.toggleSeriesSelection(rSeries);
        }
    }

    private void toggleSeriesSelection(IRenderableSeries rSeries)
    {
        rSeries.setIsSelected(!rSeries.getIsSelected());
    }

    protected void deselectAll()
    {
        // The loop iterates over a copy, so it does not depend on the surface's list staying
        // unchanged while series are deselected.
        final ArrayList<IRenderableSeries> selectedSeries = new ArrayList<>(this.getParentSurface().getSelectedRenderableSeries());
        if(selectedSeries.isEmpty())
            return;

        for (IRenderableSeries seriesItem : selectedSeries)
        {
            seriesItem.setIsSelected(false);
        }
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF point)
    {
        // Moving re-runs the down logic at each new point, so the selection follows the finger.
        this.handleMasterTouchDownEvent(point);
    }

    /**
     * Selection reacts only to master down and move, so this and the remaining handlers do
     * nothing.
     */
    @Override
    protected void handleSlaveTouchDownEvent(PointF point)
    {
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF point)
    {
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF point)
    {
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF point)
    {
    }

    @Override
    protected void clearAll()
    {
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args)
    {
        super.onSelectedSeriesCollectionChanged(args);

        // Newly selected series get the modifier's style if they lack one; removals need no style
        // change.
        if (!ListUtil.isNullOrEmpty(args.getNewItems()))
        {
            updateSelectedSeriesStyles();
        }
    }
}
