/*
 * Base for pie and donut render data that holds a read-write lock and a cached flag saying whether
 * any segments exist. The flag is recomputed only in onEndDataUpdate from the subclass's
 * segmentsCount, so isValid stays false until an update finishes. Both clear and dispose reset the
 * flag to false.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.framework.DisposableBase;

public abstract class PieDonutRenderPassData extends DisposableBase implements IPieDonutRenderPassData
{
    protected final IReadWriteLock lock = new ReadWriteLock();
    private boolean hasSegments;

    @Override
    public final IReadWriteLock getLock()
    {
        return lock;
    }

    @Override
    public void onBeginDataUpdate()
    {
    }

    @Override
    public void onEndDataUpdate()
    {
        hasSegments = segmentsCount() > 0;
    }

    public abstract int segmentsCount();

    @Override
    public boolean isValid()
    {
        return hasSegments;
    }

    @Override
    public void clear()
    {
        reset();
    }

    @Override
    public void dispose()
    {
        reset();
    }

    private void reset()
    {
        hasSegments = false;
    }
}
