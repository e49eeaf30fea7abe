/*
 * Positions one tooltip per axis at the modifier's current touch point. The point is translated
 * into the axis surface and checked against the axis layout bounds, and the untranslated
 * coordinate is turned into a data value. The tooltip is then placed and laid out along the axis,
 * or removed when the point falls outside. A single scratch point and layout updater are reused
 * across calls, and the static layout helpers are called back from that updater to set the
 * tooltip's edges.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisTooltip;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.common.Func1;

public class AxisTooltipsBehavior extends AxisTooltipsBehaviorBase<IAxisTooltip> implements Func1<IAxis, IAxisTooltip> {

    private final TooltipLayoutUpdater layoutUpdater = new TooltipLayoutUpdater();
    private final PointF scratchPoint = new PointF();

    public AxisTooltipsBehavior(final Class modifierType) {
        super(modifierType);
    }

    @Override
    protected void updateXAxisTooltip(final IAxisTooltip axisTooltip, final PointF point) {
        updateTooltipPosition(axisTooltip, point);
    }

    @Override
    protected void updateYAxisTooltip(final IAxisTooltip axisTooltip, final PointF point) {
        updateTooltipPosition(axisTooltip, point);
    }

    private void updateTooltipPosition(final IAxisTooltip axisTooltip, final PointF point) {
        final IAxis axis = axisTooltip.getAxis();
        // The point is copied so that translating it into the axis surface leaves the caller's
        // point unchanged, since that point is still needed in modifier coordinates below.
        scratchPoint.set(point);
        modifier.getModifierSurface().translatePoint(scratchPoint, axis);

        final ICoordinateCalculator coordinateCalculator = axis.getCurrentCoordinateCalculator();
        final float axisCoordinate;
        final float modifierCoordinate;
        // The calculator's orientation picks the component that matters: x for a horizontal axis,
        // y for a vertical one.
        if (coordinateCalculator.isHorizontalAxisCalculator()) {
            axisCoordinate = scratchPoint.x;
            modifierCoordinate = point.x;
        } else {
            axisCoordinate = scratchPoint.y;
            modifierCoordinate = point.y;
        }

        if (isWithinAxisBounds(axis, axisCoordinate)) {
            // The data value comes from the modifier coordinate, while the bounds check and the
            // layout use the translated axis coordinate.
            final double dataValue = coordinateCalculator.getDataValue(modifierCoordinate);
            axisTooltip.update(dataValue);
            tryAddTooltip(axisTooltip);
            // Calling dispose in finally drops the axis reference even if the tooltip update
            // throws.
            try {
                layoutUpdater.setTarget(axis, axisCoordinate);
                axisTooltip.updateTooltip(layoutUpdater);
            } finally {
                layoutUpdater.dispose();
            }
        } else {
            axisTooltip.removeFrom(axis.getAxisModifierSurface());
        }
    }

    private static boolean isWithinAxisBounds(final IAxis axis, final float axisCoordinate) {
        // The bounds are inclusive at both ends, so a coordinate of 0 or exactly the layout width
        // or height still counts as inside.
        return axis.isHorizontalAxis()
                ? axisCoordinate <= axis.getLayoutWidth() && axisCoordinate >= 0
                : axisCoordinate <= axis.getLayoutHeight() && axisCoordinate >= 0;
    }

    /**
     * For a horizontal axis, Auto and Bottom alignment pin the tooltip's top to 0 and any other
     * alignment pins its bottom. For a vertical axis, the tooltip's top follows the coordinate,
     * with the int cast truncating the fraction.
     */
    static void layoutVertical(final IAxis axis, final CanvasLayout.LayoutParams layoutParams, final float axisCoordinate) {
        if (axis.isHorizontalAxis()) {
            final AxisAlignment axisAlignment = axis.getAxisAlignment();
            if (axisAlignment == AxisAlignment.Auto || axisAlignment == AxisAlignment.Bottom) {
                layoutParams.setTop(0);
            } else {
                layoutParams.setBottom(0);
            }
        } else {
            layoutParams.setTopWithAlignment((int) axisCoordinate, 4);
        }
    }

    /**
     * For a horizontal axis, the tooltip's left follows the coordinate, truncated by the int cast.
     * For a vertical axis, Auto and Right alignment pin its left to 0 and any other alignment pins
     * its right.
     */
    static void layoutHorizontal(final IAxis axis, final CanvasLayout.LayoutParams layoutParams, final float axisCoordinate) {
        if (axis.isHorizontalAxis()) {
            layoutParams.setLeftWithAlignment((int) axisCoordinate, 1);
        } else {
            final AxisAlignment axisAlignment = axis.getAxisAlignment();
            if (axisAlignment == AxisAlignment.Auto || axisAlignment == AxisAlignment.Right) {
                layoutParams.setLeft(0);
            } else {
                layoutParams.setRight(0);
            }
        }
    }
}
