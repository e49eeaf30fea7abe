/*
 * Abstract base for tooltips covering a whole stacked series collection, mapping each series to a
 * child tooltip through func and keeping that mapping live with a ProjectionCollection. An
 * observer detaches removed children and attaches added ones to one shared
 * AttachableServiceContainer, whose own attached state follows this tooltip's attachTo and detach.
 * update refreshes the collection-level info, then updates each visible child and clears each
 * hidden or seriesless one. Subclasses decide how the children are shown, placed and colored.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.observable.ProjectionCollection;

public abstract class StackedSeriesTooltipBase implements ISeriesTooltip, Func1<IStackedRenderableSeries, ISeriesTooltip> {

    private final StackedSeriesInfo seriesInfo;

    /**
     * One child per series in the collection, produced by func; subclasses iterate it by index.
     */
    protected final ProjectionCollection<IStackedRenderableSeries, ISeriesTooltip> tooltips;

    /**
     * Every child is attached to this container, and isAttached reports its state rather than a
     * separate flag.
     */
    final AttachableServiceContainer serviceContainer = new AttachableServiceContainer();

    protected StackedSeriesTooltipBase(StackedSeriesInfo seriesInfo) {
        this.seriesInfo = seriesInfo;

        // The cast requires seriesInfo.renderableSeries to be a StackedSeriesCollectionBase; any
        // other series type throws ClassCastException here.
        tooltips = new ProjectionCollection<>((StackedSeriesCollectionBase<IStackedRenderableSeries>) seriesInfo.renderableSeries, this);

        tooltips.addObserver(new ICollectionObserver<ISeriesTooltip>() {
            @Override
            public void onCollectionChanged(ObservableCollection<ISeriesTooltip> sender, CollectionChangedEventArgs<ISeriesTooltip> args) {
                // Keeps child attachment in step with the collection: each removed child is
                // detached, then each added child is attached to the shared container.
                for (ISeriesTooltip r : args.getOldItems()) {
                    r.detach();
                }
                for (ISeriesTooltip r : args.getNewItems()) {
                    r.attachTo(serviceContainer);
                }
            }
        });
    }

    @Override
    public abstract ISeriesTooltip func(IStackedRenderableSeries series);

    @Override
    public abstract void placeInto(IViewContainer windowLayer);

    @Override
    public abstract void removeFrom(IViewContainer windowLayer);

    @Override
    public abstract void updateTooltip(Action2<ISeriesTooltipBase, PointF> placeTooltipAction, PointF outTooltipPoint);

    @Override
    public abstract void onDrawTooltipOverlay(Canvas canvas);

    @Override
    public abstract void invalidate();

    @Override
    public abstract void requestLayout();

    @Override
    public abstract void setTooltipBackgroundColor(@ColorInt int color);

    @Override
    public abstract void setTooltipStroke(@ColorInt int color);

    @Override
    public abstract void setTooltipTextColor(@ColorInt int color);

    @Override
    public SeriesInfo getSeriesInfo() {
        return seriesInfo;
    }

    @Override
    public IRenderableSeries getRenderableSeries() {
        return seriesInfo.getRenderableSeries();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            tooltips.get(i).applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        serviceContainer.attachTo(services);
    }

    @Override
    public void detach() {
        serviceContainer.detach();
    }

    @Override
    public final boolean isAttached() {
        return serviceContainer.isAttached();
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit) {
        // Collection info is refreshed before the children, so a subclass reading it after
        // super.update sees this hit.
        seriesInfo.update(hitTestInfo, isHit);
        for (int i = 0, size = tooltips.size(); i < size; i++) {
            final ISeriesTooltip tooltip = tooltips.get(i);
            final IRenderableSeriesBase rs = tooltip.getRenderableSeries();
            // A child whose series is null or hidden is cleared instead of updated, so it keeps no
            // stale hit; its info's isHit is what StackedSeriesTooltip later checks.
            if (rs != null && rs.getIsVisible()) {
                tooltip.update(hitTestInfo, isHit);
            } else {
                tooltip.clear();
            }
        }
    }

    @Override
    public boolean containsHitRenderableSeries(IRenderableSeries seriesCandidate) {
        // True for any series in the collection, unlike the single-series tooltip's identity
        // check; uses the same cast as the constructor.
        return ((StackedSeriesCollectionBase<IStackedRenderableSeries>) seriesInfo.renderableSeries).contains(seriesCandidate);
    }

    @Override
    public void clear() {
        // Clears only the collection info; children are cleared only through update or their own
        // clear.
        seriesInfo.clear();
    }
}
