/*
 * Marker for styles applied to whole series, such as the selected-series style.
 */
package com.ixvevio.charting.visuals.renderableSeries;

public interface ISeriesStyle extends IStyle {
}
