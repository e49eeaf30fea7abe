package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.core.model.FloatValues;

/**
 * Pixel coordinates of the major and minor ticks of an axis.
 */
public class TickCoordinates {
	private final FloatValues majorTickCoordinates = new FloatValues();
	private final FloatValues minorTickCoordinates = new FloatValues();

	public final FloatValues getMajorTickCoordinates() {
		return majorTickCoordinates;
	}

	public final FloatValues getMinorTickCoordinates() {
		return minorTickCoordinates;
	}
}
