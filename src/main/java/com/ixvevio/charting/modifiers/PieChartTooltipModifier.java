/*
 * Adds a drawable marker, a cross by default, to the pie tooltip modifier and moves the touch
 * point before hit-testing. The drawable behaviour is attached, cleared and detached together with
 * the tooltip behaviour of the base class, and it follows master down, move and up events after
 * the tooltip has handled them. updateCurrentPoint uses the midpoint of a two-finger touch, or
 * else shifts a single pointer by the marker placement, offset and custom offset.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.PieChartCrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartModifierBehavior;
import com.ixvevio.charting.modifiers.behaviors.PieChartTooltipBehavior;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class PieChartTooltipModifier extends PieChartTooltipModifierBase {
    /**
     * Only master touch events reach this behaviour; slave events go just to the tooltip behaviour
     * of the base class.
     */
    private final PieChartDrawableBehavior drawableBehavior;

    /**
     * Default distance handed to PlacementHelper when a single pointer is shifted by
     * markerPlacement.
     */
    private float offset = 50;
    private PointF customPointOffset = null;
    private Placement markerPlacement = Placement.Top;
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    private final Paint tooltipPointMarkerPaint = new Paint();

    public final Paint getTooltipPointMarkerPaint() {
        return tooltipPointMarkerPaint;
    }

    /**
     * Every public constructor ends here, with a tooltip behaviour built for the given container
     * layout or the default one.
     */
    protected PieChartTooltipModifier(PieChartTooltipBehavior tooltipBehavior, PieChartDrawableBehavior drawableBehavior) {
        super(tooltipBehavior);
        this.drawableBehavior = drawableBehavior;
    }

    public PieChartTooltipModifier() {
        this(new PieChartCrossDrawableBehavior(PieChartTooltipModifier.class));
    }

    public PieChartTooltipModifier(PieChartDrawableBehavior drawableBehavior) {
        this(drawableBehavior, R.layout.ixvevio_default_tooltip_modifier_tooltip_container);
    }

    public PieChartTooltipModifier(PieChartDrawableBehavior drawableBehavior, @LayoutRes int containerId) {
        this(new PieChartTooltipBehavior(PieChartTooltipModifier.class, containerId), drawableBehavior);
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float value) {
        offset = value;
    }

    public PointF getCustomPointOffset() {
        return customPointOffset;
    }

    public void setCustomPointOffset(PointF value) {
        customPointOffset = value;
    }

    public Placement getMarkerPlacement() {
        return markerPlacement;
    }

    public void setMarkerPlacement(Placement value) {
        markerPlacement = value;
    }

    public TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    public void setTooltipPosition(TooltipPosition value) {
        tooltipPosition = value;
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);
        // The base attach runs first, so the tooltip behaviour is attached before the drawable,
        // which always starts enabled whatever the show-tooltip flag.
        PieChartModifierBehavior.attachTo(drawableBehavior, this, true);
    }

    @Override
    public void detach() {
        // Detached in the reverse order of attachTo: drawable first, then the tooltip behaviour
        // through super.
        drawableBehavior.detach();
        super.detach();
    }

    @Override
    protected void clearAll() {
        super.clearAll();
        drawableBehavior.clear();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF currentPoint) {
        super.handleMasterTouchDownEvent(currentPoint);
        // The tooltip behaviour handles the point through super before the drawable is updated
        // with the same point.
        drawableBehavior.onBeginUpdate(currentPoint, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(PointF currentPoint) {
        super.handleMasterTouchUpEvent(currentPoint);
        drawableBehavior.onEndUpdate(currentPoint, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(PointF currentPoint) {
        super.handleMasterTouchMoveEvent(currentPoint);
        drawableBehavior.onUpdate(currentPoint, true);
    }

    @Override
    protected void updateCurrentPoint(final PointF point, final ModifierTouchEventArgs args) {
        PointF modifiedPoint;
        MotionEvent raw = args.e;
        // With exactly two pointers the midpoint is used and no placement offset is applied; with
        // any other count the first pointer is shifted using the display-metrics transformer from
        // the services.
        if (raw.getPointerCount() == 2) {
            modifiedPoint = PlacementHelper.midpoint(raw.getX(0), raw.getY(0), raw.getX(1), raw.getY(1));
        } else {
            modifiedPoint = new PointF(raw.getX(), raw.getY());
            PlacementHelper.offsetByPlacement(modifiedPoint,
                    getServices().<IDisplayMetricsTransformer>getService(IDisplayMetricsTransformer.class),
                    customPointOffset, markerPlacement, offset);
        }

        // Writes into the shared point instead of replacing it, then converts it to
        // modifier-surface coordinates as the base version does.
        point.set(modifiedPoint.x, modifiedPoint.y);
        getPointRelativeTo(point, getModifierSurface());
    }
}
