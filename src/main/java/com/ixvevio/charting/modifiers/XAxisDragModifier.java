/*
 * Drags X axes either by moving one edge of the visible range or by panning the whole range. A
 * scale drag scrolls the min or max edge through the axis's interactivity helper. Unless the axis
 * auto-ranges always, the result is then clipped against the range chosen by clipModeTargetX,
 * following clipModeX. A pan scrolls the axis by the same direction-corrected delta and also uses
 * clipModeX.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

public class XAxisDragModifier extends AxisDragModifierBase {

    /**
     * Applies to both scale drags and pans. ClipMode.None disables the clipping in
     * clipRangeToLimits.
     */
    private ClipMode clipModeX = ClipMode.ClipAtExtents;

    public final ClipMode getClipModeX() {
        return clipModeX;
    }

    public final void setClipModeX(ClipMode clipModeX) {
        this.clipModeX = clipModeX;
    }

    /**
     * Chooses which range clipRangeToLimits clips against. The switch below falls back to the
     * maximum range for any other value.
     */
    private ClipModeTarget clipModeTargetX = ClipModeTarget.MaximumRange;

    public final ClipModeTarget getClipModeTargetX() {
        return clipModeTargetX;
    }

    public final void setClipModeTargetX(ClipModeTarget clipModeTargetX) {
        this.clipModeTargetX = clipModeTargetX;
    }

    @Override
    protected void applyScaleToRange(IRange visibleRange, float relativeScaleX, float relativeScaleY, boolean isMax, IAxis axis) {
        IAxisInteractivityHelper interactivityHelper = axis.getCurrentInteractivityHelper();

        // The delta is negated, so the drag moves the edge opposite to the finger's raw offset
        // along the axis's orientation.
        float delta = getDirectedDelta(relativeScaleX, relativeScaleY, axis);

        if (isMax) {
            interactivityHelper.scrollInMaxDirection(visibleRange, delta);
        } else {
            interactivityHelper.scrollInMinDirection(visibleRange, delta);
        }

        // Axes set to AutoRange.Always skip clipping entirely.
        if (axis.getAutoRange() != AutoRange.Always) {
            IRange mainRangeLimit;

            switch (clipModeTargetX) {
                case DataRange:
                    mainRangeLimit = axis.getDataRange();
                    break;
                case VisibleRangeLimit:
                    mainRangeLimit = axis.getVisibleRangeLimit();
                    break;
                case MaximumRange:
                default:
                    mainRangeLimit = axis.getMaximumRange();
            }

            // The axis's current visible range is passed as the invariant range that
            // StretchAtExtents falls back to.
            clipRangeToLimits(visibleRange, delta, isMax, interactivityHelper, mainRangeLimit, axis.getVisibleRange());
        }
    }

    @Override
    protected void performPan(float deltaX, float deltaY, boolean isSecondHalf, IAxis axis) {
        // Pans ignore isSecondHalf and scroll the whole axis by the negated delta.
        axis.scroll(getDirectedDelta(deltaX, deltaY, axis), clipModeX);
    }

    private float getDirectedDelta(float deltaX, float deltaY, IAxis axis) {
        // Horizontal axes use the X offset and vertical axes use the Y offset, and both are
        // negated.
        return axis.isHorizontalAxis() ? -deltaX : -deltaY;
    }

    @Override
    protected Iterable getApplicableAxes() {
        return getXAxes();
    }

    /**
     * Clips a clone, then compares only the edge that was dragged. For example, a visible range of
     * 0..110 after a max drag, with a limit of 0..100, clips to 0..100, so maxChanged is true.
     * ClipAtExtents sets max to 100. ClipAtMin keeps 110. StretchAtExtents resets the range to the
     * invariant range and scrolls the opposite edge by delta instead.
     */
    private void clipRangeToLimits(IRange range, float delta, boolean isMax, IAxisInteractivityHelper interactivityHelper, IRange mainRangeLimit, IRange invariantRange) {
        if (clipModeX != ClipMode.None) {
            IRange clippedRange = RangeFactory.clone(range);
            clippedRange.clipTo(mainRangeLimit);

            boolean minChanged = clippedRange.getMin().compareTo(range.getMin()) != 0;
            boolean maxChanged = clippedRange.getMax().compareTo(range.getMax()) != 0;

            if (isMax) {
                if (maxChanged) {
                    if (clipModeX != ClipMode.ClipAtMin) {
                        range.setMax(clippedRange.getMax());
                    }

                    if (clipModeX == ClipMode.StretchAtExtents) {
                        range.set(invariantRange);
                        interactivityHelper.scrollInMinDirection(range, delta);
                    }
                }
            } else {
                if (minChanged) {
                    // This mirrors the max branch, with ClipAtMax leaving the min edge unclipped.
                    if (clipModeX != ClipMode.ClipAtMax) {
                        range.setMin(clippedRange.getMin());
                    }

                    if (clipModeX == ClipMode.StretchAtExtents) {
                        range.set(invariantRange);
                        interactivityHelper.scrollInMaxDirection(range, delta);
                    }
                }
            }
        }
    }
}
