package com.ixvevio.charting.visuals.legend;

import android.view.ViewGroup;

/**
 * Creates the legend items of a {@link LegendItemsAdapter}.
 */
public interface ILegendItemsFactory {
	ILegendItem createLegendItem(ViewGroup viewGroup);
}
