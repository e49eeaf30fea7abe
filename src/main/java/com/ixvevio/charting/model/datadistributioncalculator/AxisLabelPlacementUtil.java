package com.ixvevio.charting.model.datadistributioncalculator;

/**
 * Raises the error for data unsorted in X on a series that does not accept unsorted data.
 */
final class AxisLabelPlacementUtil
{
    static void fail()
    {
        throw new UnsupportedOperationException("The X values of the data series are not sorted ascending; call setAcceptsUnsortedData(true) to allow unsorted data");
    }
}
