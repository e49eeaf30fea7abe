/*
 * Keeps the legend's item objects in a list parallel to the legend's child views, grows or shrinks
 * both to the length of the source list, then binds each item to the entry at the same index.
 */
package com.ixvevio.charting.visuals.legend;

import java.util.ArrayList;
import java.util.List;

final class ItemsHolder {

	final ArrayList items = new ArrayList();
	private final IxveVioLegend legend;

	ItemsHolder(IxveVioLegend legend) {
		this.legend = legend;
	}

	@SuppressWarnings("unchecked")
	final void bindItems(List items) {
		try {
			// Requires this.items to hold at least as many entries as the source list, which
			// updateItems ensures before calling.
			for (int i = 0, length = items.size(); i < length; i++) {
				Object dataContext = items.get(i);
				ILegendItem legendItem = (ILegendItem) this.items.get(i);
				legendItem.bindSeriesInfo(dataContext, legend);
			}
		} finally {
			// Layout is requested even when a bind throws.
			legend.requestLayout();
		}
	}

	@SuppressWarnings("unchecked")
	final void updateItems(List sourceItems) {
		final int sourceItemsSize = sourceItems.size();
		final int legendItemsSize = items.size();
		if (sourceItemsSize != legendItemsSize) {
			if (sourceItemsSize > legendItemsSize) {
				final ILegendItemsFactory factory = legend.adapter.legendItemsFactory;
				for (int i = legendItemsSize; i < sourceItemsSize; i++) {
					final ILegendItem legendItem = factory.createLegendItem(legend);
					addItem(legendItem);
				}
			} else {
				// Removes from the end so lower indices stay aligned with the child views; with 5
				// items and 3 sources, indices 4 then 3 go, leaving 0 to 2.
				for (int i = legendItemsSize-1; i >= sourceItemsSize; i--) {
					removeItem(i);
				}
			}
		}
		bindItems(sourceItems);
	}

	private void addItem(ILegendItem legendItem) {
		items.add(legendItem);
		legend.addView(legendItem.getItemView());
	}

	private void removeItem(int index) {
		items.remove(index);
		legend.removeViewAt(index);
	}
}
