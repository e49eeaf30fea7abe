/*
 * Contract for pie and donut render data: it exposes a read-write lock, brackets updates with
 * begin and end calls, and reports validity.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.framework.IDisposable;

public interface IPieDonutRenderPassData extends ICleanable, IDisposable
{
    IReadWriteLock getLock();
    void onBeginDataUpdate();
    void onEndDataUpdate();

    boolean isValid();
}
