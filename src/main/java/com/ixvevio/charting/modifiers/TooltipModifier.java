/*
 * Shows a tooltip for the touch point together with a marker drawn by a DrawableBehavior, a cross
 * by default. The base class drives the tooltip. Each master touch down, move and up is handled by
 * the base first and then forwarded to the drawable behavior as begin, update and end. The
 * drawable behavior is attached after the base attach, detached before the base detach, cleared in
 * clearAll and themed with the modifier. updateCurrentPoint decides where the tooltip is anchored:
 * between two fingers, or offset from a single touch.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.CrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.DrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.TooltipBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

@SuppressWarnings("rawtypes")
public class TooltipModifier extends TooltipModifierBase
{
    /**
     * The offset of the tooltip from the touch point.
     */
    private float offset = 50;
    /**
     * When set, it is passed to PlacementHelper along with the placement and offset for
     * single-pointer touches.
     */
    private PointF customPointOffset = null;
    /**
     * The placement passed to PlacementHelper when shifting a single-pointer touch.
     */
    private Placement markerPlacement = Placement.Top;
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;
    private final DrawableBehavior drawableBehavior;
    /**
     * Set from the theme's cross pointer line style in applyThemeProvider and exposed through its
     * getter.
     */
    private final Paint tooltipPointMarkerPaint = new Paint();

    /**
     * The constructor every public one chains into; it takes the tooltip behavior and drawable
     * behavior directly.
     */
    protected TooltipModifier(TooltipBehavior tooltipBehavior, DrawableBehavior drawableBehavior)
    {
        super(tooltipBehavior);
        this.drawableBehavior = drawableBehavior;
    }

    /**
     * Default setup: a cross marker and the default tooltip container layout.
     */
    public TooltipModifier()
    {
        this(new CrossDrawableBehavior(TooltipModifier.class));
    }

    public TooltipModifier(DrawableBehavior drawableBehavior)
    {
        this(drawableBehavior, R.layout.ixvevio_default_tooltip_modifier_tooltip_container);
    }

    public TooltipModifier(DrawableBehavior drawableBehavior, @LayoutRes int containerTemplateId)
    {
        this(new TooltipBehavior(TooltipModifier.class, containerTemplateId), drawableBehavior);
    }

    public float getOffset()
    {
        return offset;
    }

    public void setOffset(float offset)
    {
        this.offset = offset;
    }

    public PointF getCustomPointOffset()
    {
        return customPointOffset;
    }

    public void setCustomPointOffset(PointF customPointOffset)
    {
        this.customPointOffset = customPointOffset;
    }

    public Placement getMarkerPlacement()
    {
        return markerPlacement;
    }

    public void setMarkerPlacement(Placement markerPlacement)
    {
        this.markerPlacement = markerPlacement;
    }

    public TooltipPosition getTooltipPosition()
    {
        return tooltipPosition;
    }

    public void setTooltipPosition(TooltipPosition tooltipPosition)
    {
        this.tooltipPosition = tooltipPosition;
    }

    public final Paint getTooltipPointMarkerPaint()
    {
        return tooltipPointMarkerPaint;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services)
    {
        super.attachTo(services);
        ModifierBehavior.attachTo(this.drawableBehavior, this, true);
    }

    @Override
    public void detach()
    {
        this.drawableBehavior.detach();
        super.detach();
    }

    @Override
    protected void clearAll()
    {
        super.clearAll();
        this.drawableBehavior.clear();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        themeProvider.getCrossPointerLineStyle().initPaint(this.tooltipPointMarkerPaint);

        this.drawableBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF point)
    {
        super.handleMasterTouchDownEvent(point);

        final DrawableBehavior behavior = this.drawableBehavior;

        behavior.onBeginUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF point)
    {
        super.handleMasterTouchUpEvent(point);

        final DrawableBehavior behavior = this.drawableBehavior;

        behavior.onEndUpdate(point, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF point)
    {
        super.handleMasterTouchMoveEvent(point);

        final DrawableBehavior behavior = this.drawableBehavior;

        behavior.onUpdate(point, true);
    }

    @Override
    protected void updateCurrentPoint(PointF currentPoint, ModifierTouchEventArgs args)
    {
        PointF offsetPoint;

        // With exactly two pointers, the anchor is the midpoint of the first two, with no
        // placement offset. Pointers at (100,200) and (300,400) give (200,300).
        if(args.e.getPointerCount() == 2)
        {
            offsetPoint = PlacementHelper.midpoint(args.e.getX(0), args.e.getY(0), args.e.getX(1), args.e.getY(1));
        }
        else {
            // Otherwise the primary pointer's position goes to PlacementHelper with the display
            // metrics transformer, customPointOffset, markerPlacement and offset. PlacementHelper
            // adjusts the point in place before it is copied out.
            offsetPoint = new PointF(args.e.getX(), args.e.getY());
            final IDisplayMetricsTransformer visualsTransformer = getServices().getService(IDisplayMetricsTransformer.class);
            PlacementHelper.offsetByPlacement(
                    offsetPoint,
                    visualsTransformer,
                    this.customPointOffset,
                    this.markerPlacement,
                    this.offset);
        }

        currentPoint.set(offsetPoint.x, offsetPoint.y);

        // now currentPoint is relative to parent surface. Transform it to be relative to modifier surface
        getPointRelativeTo(currentPoint, this.getModifierSurface());
    }
}
