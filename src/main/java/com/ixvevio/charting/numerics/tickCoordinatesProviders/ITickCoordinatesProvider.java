package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.IAxisProviderBase;

/**
 * Turns the axis's tick values into pixel coordinates.
 */
public interface ITickCoordinatesProvider extends IAxisProviderBase {
	TickCoordinates getTickCoordinates();
}
