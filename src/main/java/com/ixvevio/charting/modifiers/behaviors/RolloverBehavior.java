/*
 * Rollover behavior that keeps one slice at the touch point and runs a companion behavior that
 * draws a line through that point. The slice's coordinate is refreshed from each begin and update
 * touch before the base handles it. The line behavior is attached, updated, ended, cleared and
 * detached alongside this one, and is enabled only when the modifier asks for a vertical line.
 */
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.core.IServiceContainer;

public class RolloverBehavior extends VerticalSliceBehaviorBase {

    private final Slice slice = new Slice(this);

    private final DrawableBehavior verticalLineBehavior;

    public RolloverBehavior(Class modifierType) {
        super(modifierType);

        verticalLineBehavior = new RolloverVerticalLineDrawableBehavior(RolloverModifier.class);

        slices.add(slice);
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        super.attachTo(services);

        boolean isEnabled = ((RolloverModifier) modifier).getDrawVerticalLine();
        ModifierBehavior.attachTo(verticalLineBehavior, modifier, isEnabled);
    }

    @Override
    public void detach() {
        verticalLineBehavior.detach();
        super.detach();
    }

    @Override
    public void onBeginUpdate(PointF touchPoint, boolean inside) {

        PointF devicePoint = slice.xyCoordinate;
        // The point is copied before the base call, so the slice already holds this touch point
        // when the base update runs.
        devicePoint.set(touchPoint);

        super.onBeginUpdate(touchPoint, inside);
        verticalLineBehavior.onBeginUpdate(devicePoint, inside);
    }

    @Override
    public void onUpdate(PointF touchPoint, boolean inside) {

        PointF devicePoint = slice.xyCoordinate;
        devicePoint.set(touchPoint);

        super.onUpdate(devicePoint, inside);
        // The line behavior receives the slice's copy, which holds the same coordinates as the
        // touch point.
        verticalLineBehavior.onUpdate(devicePoint, inside);
    }

    @Override
    public void onEndUpdate(PointF touchPoint, boolean inside) {
        super.onEndUpdate(touchPoint, inside);
        verticalLineBehavior.onEndUpdate(touchPoint, inside);
    }

    @Override
    public void clear() {
        super.clear();
        verticalLineBehavior.clear();
    }
}
