package com.ixvevio.charting.layoutManagers;

import com.ixvevio.core.framework.ICleanable;

/**
 * Pixel sizes reserved around the plot during one layout pass. Strategies only ever raise these
 * with max, so they must start from zero.
 */
public final class ChartLayoutState implements ICleanable {
    public int bottomInnerAreaSize;
    public int bottomOuterAreaSize;
    public int leftInnerAreaSize;
    public int leftOuterAreaSize;
    public int rightInnerAreaSize;
    public int rightOuterAreaSize;
    public int topInnerAreaSize;
    public int topOuterAreaSize;

    /**
     * Called after every layout pass. Without it, sizes from earlier passes would stay and areas
     * could never shrink.
     */
    public void clear() {
        this.leftInnerAreaSize = 0;
        this.topInnerAreaSize = 0;
        this.bottomInnerAreaSize = 0;
        this.rightInnerAreaSize = 0;
        this.leftOuterAreaSize = 0;
        this.topOuterAreaSize = 0;
        this.bottomOuterAreaSize = 0;
        this.rightOuterAreaSize = 0;
    }
}
