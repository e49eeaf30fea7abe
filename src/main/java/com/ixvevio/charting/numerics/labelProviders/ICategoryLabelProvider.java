package com.ixvevio.charting.numerics.labelProviders;

import java.util.Date;

/**
 * Provides labels for {@link com.ixvevio.charting.visuals.axes.CategoryAxisBase} type axes
 *
 */
public interface ICategoryLabelProvider extends ILabelProvider
{
	/**
	 * Returns length of the distance between labels(bars) on the Category Axis.
	 * @return length of spaces between labels(bars)
	 */
	double getBarTimeFrame();

	/**
	 * Maps a bar index to the Date of the X value at that index.
	 */
	Date transformIndexToData(int index);
}
