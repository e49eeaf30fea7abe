package com.ixvevio.charting.visuals.axes;

/**
 * Holds axis information for one data value, refreshed in place.
 */
public interface IAxisInfoUpdatable
{
    void update(Comparable dataValue);

    IAxis getAxis();

    void clear();
}
