/*
 * Drags Y axes by moving one visible-range edge or panning the whole range. Unlike the X variant,
 * deltas are not negated. Scale drags are clipped only by the axis's own visible range limit and
 * limit mode, and pans never clip.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.RectF;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeClipMode;

public class YAxisDragModifier extends AxisDragModifierBase {

    @Override
    protected boolean getIsSecondHalf(float xValue, float yValue, RectF seriesViewRect, boolean invertedTransform) {
        // Inverts the base class's half test, so the edge chosen for a given touch position is
        // swapped.
        return !super.getIsSecondHalf(xValue, yValue, seriesViewRect, invertedTransform);
    }

    @Override
    protected void applyScaleToRange(IRange visibleRange, float relativeScaleX, float relativeScaleY, boolean isMax, IAxis axis) {
        IAxisInteractivityHelper interactivityHelper = axis.getCurrentInteractivityHelper();

        // The raw offset is used without negation, so the direction is opposite to
        // XAxisDragModifier for the same gesture.
        float delta = axis.isHorizontalAxis() ? relativeScaleX : relativeScaleY;

        if (isMax) {
            interactivityHelper.scrollInMaxDirection(visibleRange, delta);
        } else {
            interactivityHelper.scrollInMinDirection(visibleRange, delta);
        }

        IRange mainRangeLimit = axis.getVisibleRangeLimit();

        // Without a visible range limit the scrolled range is kept as is.
        if (mainRangeLimit != null) {
            clipRange(visibleRange, mainRangeLimit, axis.getVisibleRangeLimitMode());
        }
    }

    private static void clipRange(IRange visibleRange, IRange mainRangeLimit, RangeClipMode rangeClipMode) {
        visibleRange.clipTo(mainRangeLimit, rangeClipMode);
    }

    @Override
    protected void performPan(float deltaX, float deltaY, boolean isSecondHalf, IAxis axis) {
        // Pans scroll by the raw delta with ClipMode.None, so the range can move past any limit.
        axis.scroll(axis.isHorizontalAxis() ? deltaX : deltaY, ClipMode.None);
    }

    @Override
    protected Iterable getApplicableAxes() {
        return getYAxes();
    }
}
