/*
 * Accepts only stacked series collections and wraps the attached one in a new StackedSeriesInfo on
 * every request.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;

public abstract class StackedSeriesCollectionInfoProviderBase extends SeriesInfoProviderBase {
    @Override
    protected boolean isOfValidType(IRenderableSeries renderableSeries) {
        return renderableSeries instanceof StackedSeriesCollectionBase;
    }

    @Override
    protected StackedSeriesInfo getSeriesInfoInternal() {
        // The cast holds because attachTo only keeps a series that passed isOfValidType.
        return new StackedSeriesInfo((StackedSeriesCollectionBase) renderableSeries);
    }
}
