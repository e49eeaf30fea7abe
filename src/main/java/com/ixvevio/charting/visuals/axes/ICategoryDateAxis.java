/*
 * Marker type for category date axes; it adds nothing to IAxis, and CategoryDateAxis implements
 * it.
 */
package com.ixvevio.charting.visuals.axes;

public interface ICategoryDateAxis extends IAxis {
}
