package com.ixvevio.charting.visuals.legend;

/**
 * Provides a binding from a collection of pie segments to views that will display the legend
 */
public class PieSegmentsLegendAdapter extends LegendItemsAdapter {

	/**
	 * Defaults to pie legend items, which bind IPieSegment entries.
	 */
	public PieSegmentsLegendAdapter() {
		this(new DefaultPieLegendItemsFactory());
	}

	public PieSegmentsLegendAdapter(final ILegendItemsFactory pieLegendItemsFactory) {
		super(pieLegendItemsFactory);
	}
}
