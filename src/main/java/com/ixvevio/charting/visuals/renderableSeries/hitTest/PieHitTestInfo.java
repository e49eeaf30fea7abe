/*
 * Holds the result of a pie hit test: the touch point, the hit segment index and flags. A segment
 * index of -1 means no segment.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

public class PieHitTestInfo implements IHitTestInfo {
    public final PointF hitTestPoint = new PointF();
    public int segmentIndex;
    public boolean isHit;

    private boolean empty;

    public void set(float x, float y, int segmentIndex) {
        this.hitTestPoint.set(x, y);
        this.segmentIndex = segmentIndex;
        // set never touches isHit; callers set it separately, as PieHitProvider does.
        this.empty = segmentIndex == -1;
    }

    @Override
    public void clear() {
        this.empty = true;
        this.hitTestPoint.set(Float.NaN, Float.NaN);
        this.segmentIndex = -1;
        this.isHit = false;
    }

    public boolean isEmpty() {
        return this.empty;
    }
}
