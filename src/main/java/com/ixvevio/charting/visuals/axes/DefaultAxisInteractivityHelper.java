package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.data.model.IRange;

/**
 * Scrolls, zooms and clips ranges for an axis, using the calculator of its current visible range.
 * A pixel is worth the same amount of the axis scale everywhere; subclasses change the scale
 * through toScale and fromScale.
 */
public class DefaultAxisInteractivityHelper implements IAxisInteractivityHelper
{
    protected final ICoordinateCalculator calculator;

    public DefaultAxisInteractivityHelper(ICoordinateCalculator calculator)
    {
        this.calculator = calculator;
    }

    /**
     * Maps a value onto the scale that pixels divide evenly.
     */
    protected double toScale(double value)
    {
        return value;
    }

    protected double fromScale(double value)
    {
        return value;
    }

    /**
     * The scale shift of a scroll by pixelDelta: a positive delta moves the range towards lower
     * values, or towards higher ones on a flipped axis. Example: a 0..10 range over 100 pixels
     * scrolled by -10 moves by +1.
     */
    private double getScaleShift(float pixelDelta)
    {
        final double scaleDiff = toScale(calculator.getMaxAsDouble()) - toScale(calculator.getMinAsDouble());
        return (calculator.hasFlippedCoordinates() ? pixelDelta : -pixelDelta) * scaleDiff / calculator.getViewportDimension();
    }

    @Override
    public void scroll(IRange newVisibleRange, float delta)
    {
        final double shift = getScaleShift(delta);
        newVisibleRange.setMinMaxDouble(
                fromScale(toScale(newVisibleRange.getMinAsDouble()) + shift),
                fromScale(toScale(newVisibleRange.getMaxAsDouble()) + shift));
    }

    @Override
    public void scrollInMinDirection(IRange newVisibleRange, float delta)
    {
        final double shift = getScaleShift(delta);
        newVisibleRange.setMinMaxDouble(fromScale(toScale(newVisibleRange.getMinAsDouble()) + shift), newVisibleRange.getMaxAsDouble());
    }

    @Override
    public void scrollInMaxDirection(IRange newVisibleRange, float delta)
    {
        final double shift = getScaleShift(delta);
        newVisibleRange.setMinMaxDouble(newVisibleRange.getMinAsDouble(), fromScale(toScale(newVisibleRange.getMaxAsDouble()) + shift));
    }

    /**
     * Zooms to the values at two pixel coordinates, in either order.
     */
    @Override
    public void zoom(IRange newVisibleRange, float fromCoordinate, float toCoordinate)
    {
        final double from = calculator.getDataValue(fromCoordinate);
        final double to = calculator.getDataValue(toCoordinate);
        newVisibleRange.setMinMaxDouble(Math.min(from, to), Math.max(from, to));
    }

    /**
     * Grows the range by fractions of its span, negative fractions shrink it. Example: 0..10 by
     * 0.1 and 0.2 gives -1..12.
     */
    @Override
    public void zoomBy(IRange newVisibleRange, double minFraction, double maxFraction)
    {
        final double min = toScale(newVisibleRange.getMinAsDouble());
        final double max = toScale(newVisibleRange.getMaxAsDouble());
        final double diff = max - min;

        newVisibleRange.setMinMaxDouble(fromScale(min - diff * minFraction), fromScale(max + diff * maxFraction));
    }

    /**
     * ClipAtMin and ClipAtMax move the range back inside that end of the bound and keep its span;
     * ClipAtExtents does both, and a range wider than the bound becomes the bound. StretchAtExtents
     * stops each end at the bound, so the range shrinks there.
     */
    @Override
    public void clipRange(IRange newVisibleRange, IRange range, ClipMode clipMode)
    {
        double min = toScale(newVisibleRange.getMinAsDouble());
        double max = toScale(newVisibleRange.getMaxAsDouble());
        final double boundMin = toScale(range.getMinAsDouble());
        final double boundMax = toScale(range.getMaxAsDouble());

        switch (clipMode)
        {
            case ClipAtMin:
                if (min < boundMin)
                {
                    max += boundMin - min;
                    min = boundMin;
                }
                break;
            case ClipAtMax:
                if (max > boundMax)
                {
                    min -= max - boundMax;
                    max = boundMax;
                }
                break;
            case ClipAtExtents:
                if (max > boundMax)
                {
                    min -= max - boundMax;
                    max = boundMax;
                }
                if (min < boundMin)
                {
                    max = Math.min(max + boundMin - min, boundMax);
                    min = boundMin;
                }
                break;
            case StretchAtExtents:
                min = Math.max(min, boundMin);
                max = Math.min(max, boundMax);
                break;
            case None:
            default:
                return;
        }

        newVisibleRange.setMinMaxDouble(fromScale(min), fromScale(max));
    }
}
