package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/** Specifies the values of an OHLC data series.
*/
public interface IOhlcDataSeriesValues extends IXDataSeriesValues
{
    /** Gets the values of the Open column
    */    	
    ISciList getOpenValues();

    /** Gets the values of the Close column
    */    	
    ISciList getCloseValues();

    /** Gets the values of the High column
    */    	
    ISciList getHighValues();

    /** Gets the values of the Low column
    */    	
    ISciList getLowValues();
}
