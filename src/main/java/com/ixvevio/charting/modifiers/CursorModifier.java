package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.CursorCrosshairDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.CursorTooltipBehavior;
import com.ixvevio.charting.modifiers.behaviors.DrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * The {@link CursorModifier} modifier displays a crosshair, axis labels and a tooltip
 * at the touched point on the surface.
 */
@SuppressWarnings({"unused", "WeakerAccess", "UnusedParameters"})
public class CursorModifier extends TooltipModifierWithAxisLabelsBase {
    private float offset = 50f;
    private PointF customPointOffset = null;
    private Placement markerPlacement = Placement.Top;
    private TooltipPosition tooltipPosition = TooltipPosition.TopRight;

    private final DrawableBehavior crosshairBehavior;
    private final Paint crosshairPaint;

    // This lets subclasses supply their own behaviours. The crosshair Paint starts blank and is
    // filled from the theme in applyThemeProvider.
    protected CursorModifier(CursorTooltipBehavior tooltipBehavior, AxisTooltipsBehaviorBase axisTooltipBehavior, CursorCrosshairDrawableBehavior crosshairDrawableBehavior) {
        super(tooltipBehavior, axisTooltipBehavior);

        crosshairPaint = new Paint();
        crosshairBehavior = crosshairDrawableBehavior;
    }

    /**
     * Creates instance with default tooltip layout.
     */
    public CursorModifier() {
        this(R.layout.ixvevio_default_cursor_modifier_tooltip_container);
    }

    /**
     * Creates instance with custom tooltip layout.
     *
     * @param tooltipLayoutId Your custom layout.
     */
    public CursorModifier(@LayoutRes int tooltipLayoutId) {
        this(
                new CursorTooltipBehavior(CursorModifier.class, tooltipLayoutId),
                new AxisTooltipsBehavior(CursorModifier.class),
                new CursorCrosshairDrawableBehavior(CursorModifier.class)
        );
    }

    /**
     * Gets the distance between the cursor position and the marker, if {@link #setCustomPointOffset(PointF)} is not used.
     * Default is 50.
     */
    public final float getOffset() {
        return offset;
    }

    /**
     * Sets the distance between the cursor position and the marker, if {@link #setCustomPointOffset(PointF)} is not used.
     * Default is 50.
     */
    public final void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Gets the custom pixel distance between the cursor position and the marker, relative to the origin point or
     * {@link Placement}. If set, it overrides {@link #setOffset(float)}.
     * Default is null.
     */
    public final PointF getCustomPointOffset() {
        return customPointOffset;
    }

    /**
     * Sets the custom pixel distance between the cursor position and the marker, relative to the origin point or
     * {@link Placement}. If set, it overrides {@link #setOffset(float)}.
     * Default is null.
     */
    public final void setCustomPointOffset(PointF customPointOffset) {
        this.customPointOffset = customPointOffset;
    }

    /**
     * Gets the location around the finger that the marker should appear. Default is Placement.Top.
     */
    public final Placement getMarkerPlacement() {
        return markerPlacement;
    }

    /**
     * Sets the location around the finger that the marker should appear. Default is Placement.Top.
     */
    public void setMarkerPlacement(Placement markerPlacement) {
        this.markerPlacement = markerPlacement;
    }

    /**
     * Gets the relative position of the tooltip relative to the cursor position.
     * Default value is TopRight.
     */
    public final TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    /**
     * Sets the relative position of the tooltip relative to the cursor position.
     * Default value is TopRight.
     */
    public final void setTooltipPosition(TooltipPosition tooltipPosition) {
        this.tooltipPosition = tooltipPosition;
    }

    /**
     * Gets the line style for the crosshairs which cross the cursor position.
     */
    public final Paint getCrosshairPaint() {
        return crosshairPaint;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // The theme's cursor line style initialises the same Paint instance that getCrosshairPaint
        // returns.
        themeProvider.getCursorLineStyle().initPaint(crosshairPaint);
        crosshairBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);
        // super.attachTo has already run applyThemeProvider at this point, so the crosshair
        // behaviour receives its theme before it is attached.
        ModifierBehavior.attachTo(crosshairBehavior, this, true);
    }

    @Override
    public void detach() {
        // The crosshair behaviour is detached before super.detach clears the parent surface,
        // reversing the attach order.
        crosshairBehavior.detach();
        super.detach();
    }

    @Override
    protected void handleMasterTouchDownEvent(final PointF controlPoint) {
        super.handleMasterTouchDownEvent(controlPoint);
        crosshairBehavior.onBeginUpdate(controlPoint, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(final PointF controlPoint) {
        super.handleMasterTouchUpEvent(controlPoint);
        crosshairBehavior.onEndUpdate(controlPoint, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(final PointF controlPoint) {
        super.handleMasterTouchMoveEvent(controlPoint);
        crosshairBehavior.onUpdate(controlPoint, true);
    }

    @Override
    protected void handleSlaveTouchDownEvent(PointF controlPoint) {
        super.handleSlaveTouchDownEvent(controlPoint);
        // The base class sees the unshifted point. The crosshair then gets it moved down by the
        // modifier surface height, e.g. y 30 on a 400 px surface becomes 430. The caller's PointF
        // is changed in place, and this needs an attached modifier surface.
        controlPoint.offset(0, getModifierSurface().getHeight());
        crosshairBehavior.onBeginUpdate(controlPoint, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(PointF controlPoint) {
        super.handleSlaveTouchMoveEvent(controlPoint);
        // Same downward shift by the surface height as on touch down, so move events stay
        // consistent with it.
        controlPoint.offset(0, getModifierSurface().getHeight());
        crosshairBehavior.onUpdate(controlPoint, false);
    }

    @Override
    protected void handleSlaveTouchUpEvent(PointF controlPoint) {
        super.handleSlaveTouchUpEvent(controlPoint);
        // Same downward shift as for down and move before the crosshair ends its update.
        controlPoint.offset(0, getModifierSurface().getHeight());
        crosshairBehavior.onEndUpdate(controlPoint, false);
    }

    @Override
    protected void clearAll() {
        super.clearAll();
        crosshairBehavior.clear();
    }

    @Override
    protected void updateCurrentPoint(PointF cp, ModifierTouchEventArgs args) {
        PointF point;
        // With two fingers the point is their midpoint, e.g. (100,200) and (300,400) give
        // (200,300), and no placement offset is applied. Any other count uses the primary pointer,
        // shifted by the marker placement and offsets.
        if (args.e.getPointerCount() == 2) {
            point = PlacementHelper.midpoint(args.e.getX(0), args.e.getY(0), args.e.getX(1), args.e.getY(1));
        } else {
            point = new PointF(args.e.getX(), args.e.getY());
            final IDisplayMetricsTransformer dmt = getServices().getService(IDisplayMetricsTransformer.class);
            PlacementHelper.offsetByPlacement(point, dmt, customPointOffset, markerPlacement, offset);
        }

        // cp is overwritten in place and then converted to modifier-surface coordinates, so
        // callers read the result from cp.
        cp.set(point.x, point.y);
        getPointRelativeTo(cp, getModifierSurface());
    }
}
