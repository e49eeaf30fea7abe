/*
 * Computes the midpoint of two points and shifts a point by a screen offset. The offset is either
 * a caller-supplied offset or a margin chosen by a compass placement. Both are given in
 * device-independent pixels and are converted to pixels through the supplied transformer before
 * the point is moved in place.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.utility.IDisplayMetricsTransformer;

abstract class PlacementHelper {

    /**
     * Halves each coordinate sum, so (0,0) and (10,4) give (5,2); a new PointF is allocated on
     * every call.
     */
    public static PointF midpoint(final float x1, final float y1, final float x2, final float y2) {
        return new PointF((x1 + x2) / 2, (y1 + y2) / 2);
    }

    public static void offsetByPlacement(
            PointF point,
            IDisplayMetricsTransformer converter,
            PointF customOffset,
            Placement placement,
            float offsetMargin) {
        float offsetX = 0;
        float offsetY = 0;
        // A custom offset takes precedence: when it is present, placement and offsetMargin are
        // ignored.
        if (customOffset != null) {
            offsetX = converter.transformFromDeviceIndependentPixels(customOffset.x);
            offsetY = converter.transformFromDeviceIndependentPixels(customOffset.y);
        } else {
            offsetMargin = converter.transformFromDeviceIndependentPixels(offsetMargin);
            // Screen y grows downward, so the Top variants use a negative y and the Bottom
            // variants a positive y; with a 10 px margin, TopLeft moves the point by (-10, -10).
            switch (placement) {
                case Left:
                    offsetX = -offsetMargin;
                    break;
                case Right:
                    offsetX = offsetMargin;
                    offsetY = 0;
                    break;

                case Bottom:
                    offsetY = offsetMargin;
                    break;

                case BottomLeft:
                    offsetX = -offsetMargin;
                    offsetY = offsetMargin;
                    break;
                case BottomRight:
                    offsetX = offsetMargin;
                    offsetY = offsetMargin;
                    break;

                case Top:
                    offsetY = -offsetMargin;
                    break;

                case TopLeft:
                    offsetX = -offsetMargin;
                    offsetY = -offsetMargin;
                    break;
                case TopRight:
                    offsetX = offsetMargin;
                    offsetY = -offsetMargin;
                    break;

                default:
                    // unknown placement: no offset
                    break;
            }
        }
        // Mutates the caller's point instead of returning a new one.
        point.offset(offsetX, offsetY);
    }
}
