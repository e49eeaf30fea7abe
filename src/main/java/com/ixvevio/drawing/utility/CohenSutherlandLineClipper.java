package com.ixvevio.drawing.utility;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ixvevio.core.common.Size;

/**
 * Clips a segment to clipBounds in place. It assumes top < bottom, with y growing downward.
 */
public final class CohenSutherlandLineClipper {
    public final RectF clipBounds;

    /**
     * @param clipBounds bounds to clip inside
     */
    public CohenSutherlandLineClipper(RectF clipBounds) {
        this.clipBounds = clipBounds;
    }

    /**
     * @param clipBounds example of Rect { left = 0, top = 0, right = 200 , bottom = 400 }
     */
    public CohenSutherlandLineClipper(Size clipBounds) {
        // The clip rectangle starts at 0,0 and spans the given size.
        this(new RectF(0, 0, clipBounds.width, clipBounds.height));
    }

    /**
     * @param pt1 a in Cohen-Sutherland algorithm
     * @param pt2 b in Cohen-Sutherland algorithm
     * @return Whether line is inside clipped area
     */
    public final boolean clip(PointF pt1, PointF pt2) {
        // pt1 and pt2 are modified. On a false result they may already be partly moved.
        final byte outCode1 = computeOutCode(pt1.x, pt1.y);
        final byte outCode2 = computeOutCode(pt2.x, pt2.y);
        return clipSegment(pt1, pt2, outCode1, outCode2);
    }

    private boolean clipSegment(PointF pt1, PointF pt2, byte outCode1, byte outCode2) {
        /*   Cohen–Sutherland clipping algorithm clips a line from
         // P0 = (x0, y0) to P1 = (x1, y1) against a rectangle with
         // diagonal from (xmin, ymin) to (xmax, ymax).
         ---------------------------------------------------------*/
        // bit code reminder:
        // 1000 = 8	// top
        // 0100 = 4	// bottom
        // 0010 = 2	// right
        // 0001 = 1	// left

        // First and last point inside clipping area
        if (outCode1 == 0 && outCode2 == 0) {
            return true;
        }

        // The original endpoints are held fixed while pt1 and pt2 move, so every intersection is
        // computed on the original line.
        double minX = pt1.x;
        double minY = pt1.y;
        double maxX = pt2.x;
        double maxY = pt2.y;

        // loop: Cohen–Sutherland algorithm allows for trivial accept and reject cases to be
        // quickly identified. The algorithm then goes into a loop where the first step is assume the line may be trivially accepted
        boolean result = true;
        // Each pass moves one outside endpoint onto a clip edge. The loop ends when both codes are
        // zero (accept) or share a bit (reject).
        while ((outCode1 | outCode2) != 0) {
            // other bits set, then it is trivially rejected and can exit the loop
            if ((outCode1 & outCode2) != 0) {
                // Line is outside clip area
                result = false;
                break;
            } else {
                // failed both tests, so calculate the line segment to clip
                // from an outside point to an intersection of clip edge
                double dx, dy;

                // pt1 is clipped first while it is outside.
                byte outCode = outCode1 != 0 ? outCode1 : outCode2;
                // point is above the clip window
                if ((outCode & (byte) 8) != 0) {
                    // The divisor cannot be zero here. A horizontal segment with the top bit has
                    // it on both ends, so it was rejected above. The same holds for the other
                    // three edges.
                    dx = minX + ((maxX - minX) * ((double) clipBounds.top - minY)) / (maxY - minY);
                    dy = clipBounds.top;
                }
                // point is below the clip window
                else if ((outCode & (byte) 4) != 0) {
                    dx = minX + ((maxX - minX) * ((double) clipBounds.bottom - minY)) / (maxY - minY);
                    dy = clipBounds.bottom;
                }
                // point is to the right of clip window
                else if ((outCode & (byte) 2) != 0) {
                    dx = clipBounds.right;
                    dy = minY + ((maxY - minY) * ((double) clipBounds.right - minX)) / (maxX - minX);
                }
                // point is to the left of clip window
                else if ((outCode & (byte) 1) != 0) {
                    dx = clipBounds.left;
                    dy = minY + ((maxY - minY) * ((double) clipBounds.left - minX)) / (maxX - minX);
                } else {
                    // Not reached, since outCode is nonzero at this point.
                    dx = Double.NaN;
                    dy = Double.NaN;
                }

                // Now we move outside point to intersection point to clip
                if (outCode == outCode1) {
                    pt1.set((float) dx, (float) dy);
                    outCode1 = computeOutCode(pt1.x, pt1.y);
                } else {
                    pt2.set((float) dx, (float) dy);
                    outCode2 = computeOutCode(pt2.x, pt2.y);
                }
            }
        }
        return result;
    }

    /**
     * Left and right are exclusive, as are top and bottom. Points on an edge count as inside. With
     * bounds (0,0,200,400), point (-5,500) gives 1|4 = 5.
     */
    final byte computeOutCode(float x, float y) {
        byte code = 0;
        if (x < clipBounds.left)   // to the left of clip window
            code |= 1;
        else if (x > clipBounds.right)   // to the right of clip window
            code |= 2;
        if (y > clipBounds.bottom)   // below the clip window
            code |= 4;
        else if (y < clipBounds.top)   // above the clip window
            code |= 8;
        return code;
    }
}
