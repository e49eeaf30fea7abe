/*
 * Holds read locks on the parameter locks of the non-null X and Y axes for as long as one instance
 * is open, for use with try-with-resources. The constructor locks each axis in order, X axes first
 * and then Y axes. close releases the locks in that same order and empties the list.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.ArrayList;

class AxisReadLocks implements AutoCloseable {

    private final ArrayList<IReadWriteLock> axisLocks;

    /**
     * Null entries in either collection are skipped, so the list can end up smaller than the
     * capacity reserved here.
     */
    AxisReadLocks(AxisCollection xAxes, AxisCollection yAxes) {
        final int xAxesSize = xAxes.size();
        final int yAxesSize = yAxes.size();

        axisLocks = new ArrayList<>(xAxesSize + yAxesSize);

        for (int i = 0; i < xAxesSize; ++i) {
            IAxis axis = xAxes.get(i);
            if(axis!= null) {
                final IReadWriteLock lock = axis.getAxisParamsLock();
                axisLocks.add(lock);
                lock.readLock();
            }
        }

        for (int i = 0; i < yAxesSize; ++i) {
            IAxis axis = yAxes.get(i);
            if(axis != null) {
                final IReadWriteLock lock = axis.getAxisParamsLock();
                axisLocks.add(lock);
                lock.readLock();
            }
        }
    }

    @Override
    public void close() {
        for (int i = 0, size = axisLocks.size(); i < size; ++i) {
            IReadWriteLock lock = axisLocks.get(i);
            lock.readUnlock();
        }
        // Clearing the list means a second close unlocks nothing more.
        axisLocks.clear();
    }
}
