/*
 * Shared tooltip logic for pie behaviors: it holds the observable series collection and the source
 * mode, maps a series to its tooltip, and decides whether a series and a hit-test result qualify.
 * Subclasses respond to a newly set series collection through
 * onObservableSeriesDrasticallyChanged.
 */
package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class PieChartTooltipBehaviorBase extends PieChartModifierBehavior implements Func1<IPieRenderableSeries, IPieSeriesTooltip> {
    private SourceMode sourceMode = SourceMode.AllVisibleSeries;
    private ObservableCollection observableSeries;

    protected PieChartTooltipBehaviorBase(final Class modifierType) {
        super(modifierType);
    }

    public final ObservableCollection getObservableSeries() {
        return observableSeries;
    }

    public final void setObservableSeries(ObservableCollection value) {
        // This is a reference comparison: setting the same collection again does not trigger a
        // rebuild.
        if (observableSeries == value) {
            return;
        }
        observableSeries = value;
        onObservableSeriesDrasticallyChanged();
    }

    public final SourceMode getSourceMode() {
        return sourceMode;
    }

    public final void setSourceMode(SourceMode value) {
        sourceMode = value;
    }

    @Override
    public IPieSeriesTooltip func(IPieRenderableSeries sourceSeries) {
        // Projection function: each source series yields the tooltip from its series info
        // provider.
        return sourceSeries.getSeriesInfoProvider().getSeriesTooltip();
    }

    protected boolean isHitPointValid(PieHitTestInfo hitTestInfo) {
        return !hitTestInfo.isEmpty() && hitTestInfo.isHit;
    }

    protected boolean isSeriesValid(IPieRenderableSeries series) {
        return series != null && matchesSourceMode(series) && series.hasSegments();
    }

    private boolean matchesSourceMode(IPieRenderableSeries series) {
        SourceMode sourceMode = getSourceMode();
        // AllSeries accepts any series, AllVisibleSeries accepts only visible ones, and any other
        // mode rejects every series.
        return sourceMode == SourceMode.AllSeries || (series.getIsVisible() && sourceMode == SourceMode.AllVisibleSeries);
    }

    protected abstract void onObservableSeriesDrasticallyChanged();
}
