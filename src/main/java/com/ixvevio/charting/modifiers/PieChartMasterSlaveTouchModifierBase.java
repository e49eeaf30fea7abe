/*
 * Splits pie-chart touch handling into master and slave paths for down, move and up events. Each
 * event is checked by canHandleTouch, converted into surface coordinates in a reused point,
 * bounds-checked by isEnabledAt and then routed by one of three actions to the matching abstract
 * handler. Any event that is rejected at either check calls clearAll, so subclasses reset their
 * visuals whenever a touch falls outside what they accept.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class PieChartMasterSlaveTouchModifierBase extends PieChartTouchModifierBase {
    /**
     * One instance is reused for every event, so handlers must copy it if they keep a position
     * between events.
     */
    private final PointF currentPoint = new PointF(Float.NaN, Float.NaN);
    /**
     * The down, up and move actions differ only in which pair of master and slave handlers they
     * call, chosen by the isMaster flag.
     */
    private final Action2<PointF, Boolean> moveAction = new Action2<PointF, Boolean>() {
        @Override
        public void execute(PointF point, Boolean isMaster) {
            if (isMaster) {
                handleMasterTouchMoveEvent(point);
            } else {
                handleSlaveTouchMoveEvent(point);
            }
        }
    };
    private final Action2<PointF, Boolean> downAction = new Action2<PointF, Boolean>() {
        @Override
        public void execute(PointF point, Boolean isMaster) {
            if (isMaster) {
                handleMasterTouchDownEvent(point);
            } else {
                handleSlaveTouchDownEvent(point);
            }
        }
    };
    private final Action2<PointF, Boolean> upAction = new Action2<PointF, Boolean>() {
        @Override
        public void execute(PointF point, Boolean isMaster) {
            if (isMaster) {
                handleMasterTouchUpEvent(point);
            } else {
                handleSlaveTouchUpEvent(point);
            }
        }
    };

    @Override
    protected boolean onTouchDown(ModifierTouchEventArgs args) {
        return dispatchTouch(args, downAction);
    }

    @Override
    protected boolean onTouchUp(ModifierTouchEventArgs args) {
        return dispatchTouch(args, upAction);
    }

    @Override
    protected boolean onTouchMove(ModifierTouchEventArgs args) {
        return dispatchTouch(args, moveAction);
    }

    private boolean dispatchTouch(final ModifierTouchEventArgs args, final Action2<PointF, Boolean> pointAction) {
        boolean isMaster = args.isMaster;
        boolean shouldHandle = canHandleTouch(args);
        if (shouldHandle) {
            updateCurrentPoint(currentPoint, args);
            shouldHandle = isEnabledAt(currentPoint, isMaster);
            if (shouldHandle) {
                pointAction.execute(currentPoint, isMaster);
            }
        }

        // Rejection at either check ends here, so a touch that leaves the surface also clears what
        // the subclass drew.
        if (!shouldHandle) {
            clearAll();
        }

        return shouldHandle;
    }

    private boolean canHandleTouch(final ModifierTouchEventArgs args) {
        return getModifierSurface() != null
                && getIsEnabled()
                && (args.isMaster || args.isInSourceBounds);
    }

    /**
     * Needs a non-null modifier surface, which dispatchTouch ensures through canHandleTouch. Both
     * coordinates must be defined and x must lie in [0, width]; y is range-checked only for master
     * events. For example, on a 200 by 100 surface the point (50, 150) is rejected as master but
     * accepted as slave.
     */
    protected boolean isEnabledAt(final PointF point, boolean isMaster) {
        final IView chartSurface = getModifierSurface();
        boolean isXWithinBounds = ComparableUtil.isDefined(point.x)
                && ComparableUtil.isDefined(point.y)
                && point.x >= 0
                && point.x <= chartSurface.getWidth();

        if (isMaster) {
            isXWithinBounds = isXWithinBounds && point.y >= 0
                    && point.y <= chartSurface.getHeight();
        }

        return isXWithinBounds;
    }

    /**
     * The raw event coordinates are translated from the event's view into the modifier surface's
     * coordinate space.
     */
    protected void updateCurrentPoint(final PointF point, final ModifierTouchEventArgs args) {
        point.set(args.e.getX(), args.e.getY());
        getPointRelativeTo(point, getModifierSurface());
    }

    protected abstract void handleSlaveTouchUpEvent(PointF point);

    protected abstract void handleSlaveTouchMoveEvent(PointF point);

    protected abstract void handleSlaveTouchDownEvent(PointF point);

    protected abstract void handleMasterTouchUpEvent(PointF point);

    protected abstract void handleMasterTouchMoveEvent(PointF point);

    protected abstract void handleMasterTouchDownEvent(PointF point);

    protected abstract void clearAll();
}
