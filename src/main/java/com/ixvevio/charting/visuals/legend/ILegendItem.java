package com.ixvevio.charting.visuals.legend;

import android.view.View;

import com.ixvevio.charting.themes.IThemeable;

/**
 * One entry of a {@link IxveVioLegend}: a view bound to one item of the legend's data set.
 */
public interface ILegendItem extends IThemeable {
	View getItemView();

	void bindSeriesInfo(Object item, IxveVioLegend legend);
}
