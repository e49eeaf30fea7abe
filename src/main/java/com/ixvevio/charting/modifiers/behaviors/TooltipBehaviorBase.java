/*
 * Holds the settings shared by tooltip behaviors and decides which series and hit results count.
 * It maps each renderable series to its tooltip through the series info provider keyed by
 * modifierType. It filters series by the current SourceMode and by whether they have a data
 * series. Through onObservableSeriesDrasticallyChanged, it tells subclasses when the series
 * collection is replaced.
 */
package com.ixvevio.charting.modifiers.behaviors;

import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.SourceMode;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.observable.ObservableCollection;

public abstract class TooltipBehaviorBase extends ModifierBehavior implements
        Func1<IRenderableSeries, ISeriesTooltip>
{
    /**
     * Read by subclasses when they update tooltips, so a change applies on the next update.
     */
    private boolean useInterpolation;
    private ObservableCollection observableSeries;

    private SourceMode sourceMode = SourceMode.AllVisibleSeries;

    protected TooltipBehaviorBase(Class<? extends IChartModifier> targetType)
    {
        super(targetType);
    }

    public final boolean getUseInterpolation()
    {
        return useInterpolation;
    }

    public final void setUseInterpolation(boolean useInterpolation)
    {
        this.useInterpolation = useInterpolation;
    }

    public final ObservableCollection getObservableSeries()
    {
        return observableSeries;
    }

    public final void setObservableSeries(ObservableCollection observableSeries)
    {
        // Compared by reference: setting the same collection again, including null twice, does not
        // notify the subclass.
        if (this.observableSeries == observableSeries)
        {
            return;
        }

        this.observableSeries = observableSeries;
        onObservableSeriesDrasticallyChanged();
    }

    public final SourceMode getSourceMode()
    {
        return sourceMode;
    }

    public final void setSourceMode(SourceMode sourceMode)
    {
        // Nothing is re-evaluated here; the new mode applies the next time isSeriesValid runs.
        this.sourceMode = sourceMode;
    }

    @Override
    public ISeriesTooltip func(IRenderableSeries renderableSeries)
    {
        // Used as the projection from series to tooltip; it asks the series' info provider for the
        // tooltip that matches this behavior's modifierType.
        return renderableSeries.getSeriesInfoProvider().getSeriesTooltip(modifierType);
    }

    protected boolean isHitPointValid(HitTestInfo result)
    {
        // A hit counts only when the result is non-empty, marked as a hit and inside the data
        // bounds, so a hit outside the data range is rejected.
        return !result.isEmpty() && result.isHit && result.isWithinDataBounds;
    }

    protected boolean isSeriesValid(IRenderableSeries renderableSeries)
    {
        return renderableSeries != null && matchesSourceMode(renderableSeries) && renderableSeries
                .hasDataSeries();
    }

    private boolean matchesSourceMode(IRenderableSeries renderableSeries)
    {
        final SourceMode sourceMode = getSourceMode();
        // AllSeries accepts every series, AllVisibleSeries visible ones, SelectedSeries selected
        // ones and UnselectedSeries unselected ones; any other mode accepts none.
        return sourceMode == SourceMode.AllSeries || (renderableSeries.getIsVisible()
                && sourceMode == SourceMode.AllVisibleSeries)
                || (renderableSeries.getIsSelected() && sourceMode == SourceMode.SelectedSeries) || (
                !renderableSeries.getIsSelected() && sourceMode == SourceMode.UnselectedSeries);
    }

    protected abstract void onObservableSeriesDrasticallyChanged();
}
