/*
 * Rebinds the legend's existing item views to the adapter's current data set, without adding or
 * removing any item.
 */
package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.ObservableCollection;

final class BindItemsTask extends LegendTask {

    BindItemsTask(ItemsHolder holder, LegendItemsAdapter adapter) {
        super(holder, adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        final ObservableCollection seriesInfos = adapter.getDataSet();
        if (null != seriesInfos) {
            // Expects the holder to already hold one item per entry, and a null data set leaves
            // the items untouched.
            holder.bindItems(seriesInfos);
        }
    }
}
