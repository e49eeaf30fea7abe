/*
 * Applies scroll and zoom gestures to a visible range. Each method takes the range to change as
 * newVisibleRange, then works from a pixel delta, a center with a scale factor, explicit start and
 * end values, one edge at a time, or a clip against another range.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.data.model.IRange;

public interface IAxisInteractivityHelper {
    void scroll(IRange newVisibleRange, float delta);
    void zoom(IRange newVisibleRange, float center, float scaleFactor);
    void zoomBy(IRange newVisibleRange, double start, double end);
    void scrollInMinDirection(IRange newVisibleRange, float delta);
    void scrollInMaxDirection(IRange newVisibleRange, float delta);
    void clipRange(IRange newVisibleRange, IRange range, ClipMode clipMode);
}
