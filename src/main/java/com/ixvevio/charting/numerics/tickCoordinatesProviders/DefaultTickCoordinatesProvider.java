/*
 * Turns the axis's current data-value ticks into pixel coordinates. update takes the minor and
 * major ticks from the axis's tick provider and converts them with the axis's current coordinate
 * calculator. It writes the results into one TickCoordinates object that getTickCoordinates
 * returns. Call update after the tick provider has produced its ticks.
 */
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.tickProviders.AxisTicks;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class DefaultTickCoordinatesProvider extends AxisProviderBase implements ITickCoordinatesProvider {
	/**
	 * Reused across updates; each update resizes and overwrites its buffers rather than allocating
	 * new ones.
	 */
	private final TickCoordinates tickCoordinates = new TickCoordinates();

	public DefaultTickCoordinatesProvider() {
		super(IAxis.class);
	}
	
	@Override
	public final TickCoordinates getTickCoordinates() {
		return tickCoordinates;
	}

	@Override
	public void update() {
		final AxisTicks ticks = axis.getTickProvider().getTicks();
		final ICoordinateCalculator currentCoordinateCalculator = axis.getCurrentCoordinateCalculator();
		
		final DoubleValues minorTicks = ticks.getMinorTicks();
		final DoubleValues majorTicks = ticks.getMajorTicks();
		
		final int minorTicksLength = minorTicks.size();
		final int majorTicksLength = majorTicks.size();
		
		final FloatValues minorTickCoordinates = tickCoordinates.getMinorTickCoordinates();
		final FloatValues majorTickCoordinates = tickCoordinates.getMajorTickCoordinates();
		
		// The buffers are sized before their backing arrays are handed to the calculator, so the
		// arrays can hold every tick.
		majorTickCoordinates.setSize(majorTicksLength);
		minorTickCoordinates.setSize(minorTicksLength);

		// Converts in bulk; the explicit length limits the work to the valid entries of each
		// backing array.
		currentCoordinateCalculator.getCoordinates(minorTicks.getItemsArray(), minorTickCoordinates.getItemsArray(), minorTicksLength);
		currentCoordinateCalculator.getCoordinates(majorTicks.getItemsArray(), majorTickCoordinates.getItemsArray(), majorTicksLength);
	}
}
