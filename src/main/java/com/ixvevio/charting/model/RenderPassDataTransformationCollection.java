/*
 * An ObservableCollection of render-pass data transformations whose add and remove run under a
 * write lock exposed through getLock. Other code can therefore hold the read lock while it walks
 * the list without seeing a half-finished add or remove.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.core.observable.ObservableCollection;

public class RenderPassDataTransformationCollection extends ObservableCollection<IRenderPassDataTransformation>
{
    private final IReadWriteLock readWriteLock;

    public RenderPassDataTransformationCollection()
    {
        readWriteLock = new ReadWriteLock();
    }

    public final IReadWriteLock getLock()
    {
        return readWriteLock;
    }

    @Override
    public boolean add(IRenderPassDataTransformation transformation)
    {
        // The unlock sits in finally, so an exception from the base add or remove still releases
        // the write lock.
        readWriteLock.writeLock();
        try
        {
            return super.add(transformation);
        }
        finally
        {
            readWriteLock.writeUnlock();
        }
    }

    @Override
    public boolean remove(Object transformation)
    {
        readWriteLock.writeLock();
        try
        {
            return super.remove(transformation);
        }
        finally
        {
            readWriteLock.writeUnlock();
        }
    }
}
