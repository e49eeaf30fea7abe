/*
 * Resizes the legend's items to the adapter's current data set and rebinds them; a null data set
 * leaves the legend as it is.
 */
package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.ObservableCollection;

final class UpdateItemsTask extends LegendTask {

    UpdateItemsTask(ItemsHolder holder, LegendItemsAdapter adapter) {
        super(holder, adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        final ObservableCollection seriesInfos = adapter.getDataSet();
        if (null != seriesInfos) {
            holder.updateItems(seriesInfos);
        }
    }
}
