package com.ixvevio.charting.model.dataSeries;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-retention marker. It is dropped at compile time and is not visible through reflection.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DataSeriesUpdate$DataSeriesUpdateValue{}
