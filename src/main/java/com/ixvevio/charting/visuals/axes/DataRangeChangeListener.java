package com.ixvevio.charting.visuals.axes;

/**
 * Told by the axis when the data range of its series may have changed.
 */
public interface DataRangeChangeListener
{
    void onDataRangeChanged(IAxisCore axis);
}
