/*
 * Abstract series style that passes the styleable object type to `StyleBase`.
 */
package com.ixvevio.charting.visuals.renderableSeries;

@Deprecated
public abstract class SeriesStyleBase extends StyleBase implements ISeriesStyle {

    protected SeriesStyleBase(Class styleableObjectType) {
        super(styleableObjectType);
    }
}
