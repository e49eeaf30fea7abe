/*
 * Routes touch down, move and up events to separate master and slave handlers that subclasses
 * supply. Every event goes through dispatchTouch, which checks the surface, the enabled flag and
 * whether the event is master or inside the source bounds. It then writes the coordinates into one
 * reused PointF relative to the modifier surface, checks that the point lies on the surface, and
 * runs the matching action. A rejected event triggers clearAll, so subclasses reset their state
 * whenever a touch is not handled.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

/**
 * Basic implementation of {@link TouchModifierBase} for modifiers which handle
 * master and slave touch events separately
 */
public abstract class MasterSlaveTouchModifierBase extends TouchModifierBase {

    /**
     * A single instance that starts as NaN and is overwritten on every event; handlers receive
     * this same object, so any value they keep must be copied.
     */
    private final PointF currentPoint = new PointF(Float.NaN, Float.NaN);

    /**
     * The three actions differ only in which pair of master or slave handlers they call.
     */
    private final Action2 moveAction = new Action2<PointF, Boolean>() {
        @Override
        public void execute(PointF point, Boolean isMaster) {
            handleMove(point, isMaster);
        }

        public void handleMove(PointF point, Boolean isMaster) {
            if (isMaster) {
                handleMasterTouchMoveEvent(point);
            } else {
                handleSlaveTouchMoveEvent(point);
            }
        }
    };

    private final Action2 downAction = new Action2<PointF, Boolean>() {
        @Override
        public void execute(PointF point, Boolean isMaster) {
            handleDown(point, isMaster);
        }

        public void handleDown(PointF point, Boolean isMaster) {
            if (isMaster) {
                handleMasterTouchDownEvent(point);
            } else {
                handleSlaveTouchDownEvent(point);
            }
        }
    };

    private final Action2 upAction = new Action2<PointF, Boolean>() {
        @Override
        public void execute(PointF point, Boolean isMaster) {
            handleUp(point, isMaster);
        }

        public void handleUp(PointF point, Boolean isMaster) {
            if (isMaster) {
                handleMasterTouchUpEvent(point);
            } else {
                handleSlaveTouchUpEvent(point);
            }
        }
    };

    /**
     * Called by dispatchTouch for each event that is not handled, at any stage of the checks.
     */
    abstract protected void clearAll();

    abstract protected void handleSlaveTouchDownEvent(PointF point);

    abstract protected void handleMasterTouchDownEvent(PointF point);

    abstract protected void handleSlaveTouchMoveEvent(PointF point);

    abstract protected void handleMasterTouchMoveEvent(PointF point);

    abstract protected void handleSlaveTouchUpEvent(PointF point);

    abstract protected void handleMasterTouchUpEvent(PointF point);

    @Override
    protected boolean onTouchDown(ModifierTouchEventArgs e) {
        return dispatchTouch(e, downAction);
    }

    @Override
    protected boolean onTouchUp(ModifierTouchEventArgs e) {
        return dispatchTouch(e, upAction);
    }

    @Override
    protected boolean onTouchMove(ModifierTouchEventArgs e) {
        return dispatchTouch(e, moveAction);
    }

    private boolean dispatchTouch(ModifierTouchEventArgs e, Action2 action) {
        boolean isMaster = e.isMaster;
        // The returned flag reports whether the event was consumed, and it is false whenever
        // either check fails.
        boolean handled = canHandleTouch(e);

        if (handled) {
            updateCurrentPoint(currentPoint, e);
            handled = isEnabledAt(currentPoint, isMaster);

            if (handled) {
                action.execute(currentPoint, isMaster);
            }
        }

        // clearAll also runs when canHandleTouch fails, before the point is updated.
        if (!handled) {
            clearAll();
        }
        return handled;
    }

    private boolean canHandleTouch(ModifierTouchEventArgs e) {
        // Slave events outside the source bounds are rejected here, while master events always
        // pass this part.
        return getModifierSurface() != null && getIsEnabled() && (e.isMaster || e.isInSourceBounds);
    }

    protected boolean isEnabledAt(PointF point, boolean isMaster) {
        ILayoutable surface = getModifierSurface();
        // Both coordinates must be defined, and x must fall within zero and the layout width
        // inclusive; with a width of 500, an x of 510 is rejected.
        boolean enabled = ComparableUtil.isDefined(point.x)
                && ComparableUtil.isDefined(point.y)
                && point.x >= 0 && point.x <= surface.getLayoutWidth();

        // Slave events skip the vertical check, so a slave point at x 100 and y minus 20 is still
        // accepted.
        if (isMaster) {
            enabled &= point.y >= 0 && point.y <= surface.getLayoutHeight();
        }

        return enabled;
    }


    protected void updateCurrentPoint(PointF pointF, ModifierTouchEventArgs e) {
        // The raw x and y are written into the point, and getPointRelativeTo is then given that
        // same point and the modifier surface; no return value is used, so the point passed in is
        // what the handlers receive.
        pointF.set(e.e.getX(), e.e.getY());
        getPointRelativeTo(pointF, getModifierSurface());
    }
}
