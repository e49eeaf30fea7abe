/*
 * Holds read locks on the data-series locks of the renderable series for as long as one instance
 * is open; prepareRender uses it with try-with-resources. The constructor locks each qualifying
 * series in collection order. close unlocks them in that order and empties the list.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

import java.util.ArrayList;

class SeriesReadLocks implements AutoCloseable {

    private final ArrayList<IReadWriteLock> seriesLocks;

    public SeriesReadLocks(RenderableSeriesCollection renderableSeries) {
        final int size = renderableSeries.size();
        seriesLocks = new ArrayList<>(size);

        for (int i = 0; i < size; ++i) {
            IRenderableSeries series = renderableSeries.get(i);
            // Only non-null series that report a data series are locked; any other entry adds
            // nothing to the list.
            if (series != null && series.hasDataSeries()) {
                IReadWriteLock lock = series.getDataSeriesLock();
                seriesLocks.add(lock);
                lock.readLock();
            }
        }
    }

    @Override
    public void close() {
        for (int i = 0, size = seriesLocks.size(); i < size; ++i) {
            IReadWriteLock lock = seriesLocks.get(i);
            lock.readUnlock();
        }
        // Clearing the list means a repeated close performs no further unlocks.
        seriesLocks.clear();
    }
}
