/*
 * Converts the axis's minor and major tick values into pixel coordinates, writing them into one
 * reused TickCoordinates object. It asks the coordinate calculator for one value at a time with
 * getCoordinate and stores each result through set. It does not pass whole backing arrays. update
 * reads the ticks from the axis's tick provider, so that provider must be current first.
 */
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class TickCoordinatesProviderForSurfaceInEditMode extends AxisProviderBase implements ITickCoordinatesProvider {
	private final TickCoordinates tickCoordinates = new TickCoordinates();
	
	public TickCoordinatesProviderForSurfaceInEditMode() {
		super(IAxis.class);
	}
	
	@Override
	public final TickCoordinates getTickCoordinates() {
		return tickCoordinates;
	}

	@Override
	public void update() {
		final AxisTicks ticks = axis.getTickProvider().getTicks();
		final ICoordinateCalculator coordCalc = axis.getCurrentCoordinateCalculator();
		
		{
			final DoubleValues minorTicksValues = ticks.getMinorTicks();
			final int minorTicksLength = minorTicksValues.size();
			final FloatValues minorTickCoordinates = tickCoordinates.getMinorTickCoordinates();
			// The size is set before the loop so each set(i, ...) targets an index inside the
			// list.
			minorTickCoordinates.setSize(minorTicksLength);

			for (int i = 0; i < minorTicksLength; i++) {
				minorTickCoordinates.set(i, coordCalc.getCoordinate(minorTicksValues.get(i)));
			}
		}
		
		{
			final DoubleValues majorTicksValues = ticks.getMajorTicks();
			final int majorTicksLength = majorTicksValues.size();
			final FloatValues majorTickCoordinates = tickCoordinates.getMajorTickCoordinates();
			majorTickCoordinates.setSize(majorTicksLength);
			
			// Major ticks get the same per-value conversion as the minor ticks above.
			for (int i = 0; i < majorTicksLength; i++) {
				majorTickCoordinates.set(i, coordCalc.getCoordinate(majorTicksValues.get(i)));
			}
		}
	}
}
