package com.ixvevio.charting.model.dataSeries;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares only the DataSeriesUpdateValue marker and cannot be subclassed.
 */
public final class DataSeriesUpdate
{
    /**
     * Source-retention marker. It is dropped at compile time and is not visible through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSeriesUpdateValue{}
}
