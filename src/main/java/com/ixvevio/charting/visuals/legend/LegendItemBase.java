/*
 * Base for legend items that keeps the item's root view for the legend to add and remove, leaving
 * binding and theming to subclasses.
 */
package com.ixvevio.charting.visuals.legend;

import android.view.View;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;

public abstract class LegendItemBase implements ILegendItem {

	private final View view;

	protected LegendItemBase(@NonNull View view) {
		this.view = view;
	}

	@Override
	public final View getItemView() {
		return view;
	}

	@Override
	public abstract void applyThemeProvider(IThemeProvider themeProvider);

	@Override
	public abstract void bindSeriesInfo(Object item, IxveVioLegend legend);

}
