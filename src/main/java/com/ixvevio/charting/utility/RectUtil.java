package com.ixvevio.charting.utility;

import android.graphics.Rect;

public final class RectUtil {
    /**
     * Sets rect to the rectangle spanned by two corner points, in either order.
     */
    public static void updateRect(Rect rect, float x1, float y1, float x2, float y2) {
        rect.set(Math.round(Math.min(x1, x2)), Math.round(Math.min(y1, y2)), Math.round(Math.max(x1, x2)), Math.round(Math.max(y1, y2)));
    }
}
