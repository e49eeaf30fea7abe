/*
 * An axis with a logarithmic scale that exposes its base; LogarithmicNumericAxis keeps it at 10
 * unless set.
 */
package com.ixvevio.charting.visuals.axes;

public interface ILogarithmicNumericAxis extends IAxis {
    double getLogarithmicBase();
}
