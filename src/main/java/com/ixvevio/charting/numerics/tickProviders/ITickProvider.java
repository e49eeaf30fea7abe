package com.ixvevio.charting.numerics.tickProviders;

import androidx.annotation.NonNull;

import com.ixvevio.charting.numerics.IAxisProviderBase;

/**
 * Computes the major and minor tick values of an axis.
 */
public interface ITickProvider extends IAxisProviderBase
{
    @NonNull
    AxisTicks getTicks();
}
