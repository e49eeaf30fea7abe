/*
 * Implements drag-to-zoom. A touch down inside the chart starts a drag at a point clipped to the
 * modifier surface. Each move stretches rubberBandRect from that start to the clipped current
 * point and places the RubberBandView overlay over it. Touch up removes the overlay and, when the
 * drag was long enough, zooms the axes to the rectangle. attachTo must run before touches arrive,
 * because it creates the overlay and hands it the fillPaint and strokePaint that the two style
 * listeners rewrite on every style change. isDragging links the three touch handlers, so only one
 * drag is tracked at a time.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.RectUtil;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.charting.visuals.layout.CanvasLayout.LayoutParams;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.PointUtil;

import java.util.HashMap;
import java.util.List;

public class RubberBandXyZoomModifier extends TouchModifierBase
{
    /**
     * When true, axis range changes are animated with a duration of 500; otherwise 0 is passed
     * instead.
     */
    private boolean isAnimated = true;
    /**
     * When true, only the X direction is zoomed, and the overlay spans the full extent of the
     * other direction.
     */
    private boolean isXAxisOnly = false;
    /**
     * Read only in X-only mode: Y axes are then animated to the range getWindowedYRange derives
     * from the new X calculators.
     */
    private boolean zoomExtentsY = false;

    /**
     * The drag length between start and release must be greater than this for a zoom to happen;
     * see onTouchUp.
     */
    private double minDragSensitivity = 10;
    private boolean isDragging;

    private final PointF startPoint = new PointF();
    private final PointF endPoint = new PointF();
    private final PointF movePoint = new PointF();
    /**
     * The band in modifier-surface coordinates, built from the start point and the latest point.
     * FillStyleListener also reads it for the brush bounds.
     */
    final Rect rubberBandRect = new Rect();

    /**
     * Scratch point reused by every touch handler, so no PointF is allocated per event; its values
     * are copied into start, move or end before use.
     */
    private final PointF pointBuffer = new PointF();
    /**
     * A single LayoutParams instance that is rewritten with the overlay's position and size on
     * every update.
     */
    private final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    RubberBandView rubberBandView;

    /**
     * The listeners write into strokePaint and fillPaint, which are the same objects handed to
     * rubberBandView, so style changes show without re-attaching the view.
     */
    private final SmartProperty strokeStyleProperty = new SmartProperty(new StrokeStyleListener(this));
    private final SmartProperty fillStyleProperty = new SmartProperty(new FillStyleListener(this));
    final Paint fillPaint = new Paint();
    final Paint strokePaint = new Paint();

    public RubberBandXyZoomModifier()
    {
    }

    public final boolean getIsAnimated()
    {
        return isAnimated;
    }

    public final void setIsAnimated(boolean isAnimated)
    {
        this.isAnimated = isAnimated;
    }

    public final boolean getIsXAxisOnly()
    {
        return isXAxisOnly;
    }

    public final void setIsXAxisOnly(boolean isAxisY)
    {
        this.isXAxisOnly = isAxisY;
    }

    public final double getMinDragSensitivity()
    {
        return minDragSensitivity;
    }

    public final void setMinDragSensitivity(double minDragSensitivity)
    {
        this.minDragSensitivity = minDragSensitivity;
    }

    public final PenStyle getRubberBandStrokeStyle()
    {
        return (PenStyle)strokeStyleProperty.getValue();
    }

    public final void setRubberBandStrokeStyle(PenStyle penStyle)
    {
        strokeStyleProperty.setStrongValue(penStyle);
    }

    public final BrushStyle getRubberBandFillStyle()
    {
        return (BrushStyle)fillStyleProperty.getValue();
    }

    public final void setRubberBandFillStyle(BrushStyle brushStyle)
    {
        fillStyleProperty.setStrongValue(brushStyle);
    }

    public final boolean getZoomExtentsY()
    {
        return zoomExtentsY;
    }

    public final void setZoomExtentsY(boolean zoomExtentsY)
    {
        this.zoomExtentsY = zoomExtentsY;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        // Theme styles are stored as weak values, whereas the public setters store strong values.
        fillStyleProperty.setWeakValue(themeProvider.getRubberBandFillStyle());
        strokeStyleProperty.setWeakValue(themeProvider.getRubberBandStrokeStyle());
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        super.attachTo(services);
        // Created once per attach, but added to the surface only when a drag starts.
        rubberBandView = new RubberBandView(getContext());
        rubberBandView.setFillPaint(fillPaint);
        rubberBandView.setStrokePaint(strokePaint);
    }

    @Override
    public void detach()
    {
        // The overlay is taken off the surface before the reference is dropped, so detaching in
        // mid-drag leaves no band on the surface.
        final IChartModifierSurface parentSurface = getModifierSurface();
        if(parentSurface != null) {
            removeRubberBandView(parentSurface);
        }
        rubberBandView = null;
        super.detach();
    }

    @Override
    protected boolean onTouchDown(ModifierTouchEventArgs args)
    {
        // While a drag is in progress, further downs are ignored.
        if (isDragging)
            return false;

        final IChartModifierSurface parentSurface = getModifierSurface();

        if (parentSurface == null)
            return false;

        final PointF touchPoint = pointBuffer;
        touchPoint.set(args.e.getX(), args.e.getY());
        // Converts the raw event coordinates into the modifier surface's space before clipping.
        getPointRelativeTo(touchPoint, parentSurface);

        // Only a touch inside the source bounds starts a drag; any other touch is reported as
        // unhandled.
        if (args.isInSourceBounds)
        {
            startPoint.set(touchPoint);
            PointUtil.clipToBounds(startPoint, parentSurface.getLayoutWidth(), parentSurface.getLayoutHeight());

            isDragging = true;
            // The band starts as a zero-size rect at the start point, so the overlay is added at
            // once with no visible area.
            RectUtil.updateRect(rubberBandRect, startPoint.x, startPoint.y, startPoint.x, startPoint.y);
            updateRubberBandView(parentSurface);

            return true;
        }

        return  false;
    }

    @Override
    protected boolean onTouchMove(ModifierTouchEventArgs args)
    {
        if (!isDragging)
            return false;

        final IChartModifierSurface parentSurface = getModifierSurface();

        if (parentSurface == null)
            return false;

        final PointF touchPoint = pointBuffer;
        touchPoint.set(args.e.getX(), args.e.getY());
        getPointRelativeTo(touchPoint, parentSurface);

        movePoint.set(touchPoint);
        PointUtil.clipToBounds(movePoint, parentSurface.getLayoutWidth(), parentSurface.getLayoutHeight());

        RectUtil.updateRect(rubberBandRect, startPoint.x, startPoint.y, movePoint.x, movePoint.y);
        updateRubberBandView(parentSurface);

        return true;
    }

    private void updateRubberBandView(@NonNull IChartModifierSurface parentSurface)
    {
        // -1 = match parent
        if (getIsXAxisOnly())
        {
            // A horizontal X axis gives a strip spanning the full height at the band's left and
            // width; a vertical X axis gives a strip spanning the full width at the band's top and
            // height.
            if (getXAxis().isHorizontalAxis())
            {
                layoutParams.setLeft(rubberBandRect.left);
                layoutParams.setTop(0);
                layoutParams.setWidth(rubberBandRect.width());
                layoutParams.setHeight(-1);
            } else
            {
                layoutParams.setLeft(0);
                layoutParams.setTop(rubberBandRect.top);
                layoutParams.setWidth(-1);
                layoutParams.setHeight(rubberBandRect.height());
            }
        }
        else
        {
            layoutParams.setLeft(rubberBandRect.left);
            layoutParams.setTop(rubberBandRect.top);
            layoutParams.setWidth(rubberBandRect.width());
            layoutParams.setHeight(rubberBandRect.height());
        }

        // Runs on every down and move with the same view and reused params.
        parentSurface.safeAdd(rubberBandView, layoutParams);
    }

    @Override
    protected boolean onTouchUp(ModifierTouchEventArgs args)
    {
        if (!isDragging)
            return false;

        final IChartModifierSurface parentSurface = getModifierSurface();

        if (parentSurface == null)
            return false;

        final PointF touchPoint = pointBuffer;
        touchPoint.set(args.e.getX(), args.e.getY());
        getPointRelativeTo(touchPoint, parentSurface);

        endPoint.set(touchPoint);
        PointUtil.clipToBounds(endPoint, parentSurface.getLayoutWidth(), parentSurface.getLayoutHeight());

        // The final rect is built from the clipped release point before the overlay is removed and
        // dragging ends.
        RectUtil.updateRect(rubberBandRect, startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        removeRubberBandView(parentSurface);

        isDragging = false;

        // Example: start (10,10) and release (16,18) give a distance of 10. That is not greater
        // than the default 10, so no zoom happens and false is returned.
        if (PointUtil.distance(startPoint.x, startPoint.y, endPoint.x, endPoint.y) > getMinDragSensitivity())
        {
            zoomToRubberBand(rubberBandRect);
            return true;
        }

        return false;
    }

    private void removeRubberBandView(@NonNull IChartModifierSurface parentSurface)
    {
        parentSurface.safeRemove(rubberBandView);
    }

    private void zoomToRubberBand(Rect rect)
    {
        IxveVioDebugLogger.instance().writeLine(getName(), "Perform Zoom on rect %s", rect);

        final List<IAxis> xAxes = this.getXAxes();
        final List<IAxis> yAxes = this.getYAxes();

        // The zoom needs both axis lists; if either is null or empty, nothing changes.
        if (ListUtil.isNullOrEmpty(xAxes) || ListUtil.isNullOrEmpty(yAxes))
        {
            return;
        }

        // Updates are suspended while all the axis changes are made and resumed when the try block
        // closes the suspender. Any exception, including one from closing, is only logged.
        try (AutoCloseable suspender = this.getParentSurface().suspendUpdates()) {
            // Maps each axis id to a coordinate calculator for that axis's new range; the Y
            // extents step reads this map.
            HashMap coefficientsMap = new HashMap<>();

            for (IAxis axis : xAxes)
            {
                // Only X axes with the same orientation as the primary X axis are zoomed, because
                // the rect edges used depend on orientation.
                if (axis.isHorizontalAxis() != getXAxis().isHorizontalAxis())
                    continue;

                IRange range = calculateAxisRange(axis, rect);

                // Axes whose zoom produced no range, or a zero-size range, are left out of the
                // map.
                if (range == null || range.getIsZero())
                    continue;

                coefficientsMap.put(axis.getAxisId(), axis.createCoordinateCalculatorFrom(range));
            }

            if (getIsXAxisOnly())
            {
                if (getZoomExtentsY())
                {
                    for (IAxis axis : yAxes)
                    {
                        axis.animateVisibleRangeTo(axis.getWindowedYRange(coefficientsMap), getIsAnimated() ? 500 : 0);
                    }
                }
            } else
            {
                for (IAxis axis : yAxes)
                {
                    // In a full XY zoom each Y axis is zoomed to the rect's vertical span. The
                    // returned range is not needed, because zoomAxis has already started the
                    // animation.
                    calculateAxisRange(axis, rect);
                }
            }
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    private IRange calculateAxisRange(IAxis axis, Rect rect)
    {
        // Horizontal axes use left then right. Vertical axes use bottom then top, so the larger y
        // comes first. A rect with left 30 and right 200 gives zoomAxis(axis, 30, 200).
        return zoomAxis(axis, axis.isHorizontalAxis() ? rect.left : rect.bottom, axis.isHorizontalAxis() ? rect.right : rect.top);
    }

    private IRange zoomAxis(IAxis axis, float start, float end)
    {
        // Returns null when there is no axis or no interactivity helper; otherwise it returns the
        // range the axis is animating to.
        if(axis == null)
            return null;

        final IAxisInteractivityHelper interactivityHelper = axis.getCurrentInteractivityHelper();
        if(interactivityHelper == null)
            return null;
        // The visible range is cloned so the helper can rewrite the copy without changing the
        // axis's current range before the animation.
        final IRange newRange = RangeFactory.clone(axis.getVisibleRange());

        // The end is reduced by one: start 30 and end 200 make the helper zoom over 30 to 199.
        interactivityHelper.zoom(newRange, start, end - 1);

        axis.animateVisibleRangeTo(newRange, getIsAnimated() ? 500 : 0);

        return newRange;
    }
}
