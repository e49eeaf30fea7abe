package com.ixvevio.charting.visuals.legend;

/**
 * Provides a binding from a SeriesInfo source to views that will display the legend
 */
public class SeriesInfoLegendAdapter extends LegendItemsAdapter {

	/**
	 * Defaults to DefaultLegendItem views, which expect SeriesInfo entries.
	 */
	public SeriesInfoLegendAdapter() {
		this(new DefaultLegendItemsFactory());
	}

	public SeriesInfoLegendAdapter(final ILegendItemsFactory pieLegendItemsFactory) {
		super(pieLegendItemsFactory);
	}
}
