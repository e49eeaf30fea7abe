/*
 * Replaces a surface's layout manager while it belongs to an IxveVioVerticalGroup. It reuses every
 * top, bottom and inner axis strategy of the original manager and swaps in group-aware strategies
 * only for the left and right outer axes. After each chart layout it starts a group-wide check,
 * and members whose applied widths differ from the group maxima invalidate their surfaces.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.core.common.Size;

class SyncLayoutManager extends DefaultLayoutManager {
    final IxveVioVerticalGroup group;
    /**
     * Kept so that removeSurfaceFromGroup can hand the surface back its original manager.
     */
    final DefaultLayoutManager originalLayoutManager;
    final LeftAxisSyncStrategy leftStrategy;
    final RightAxisSyncStrategy rightStrategy;

    public SyncLayoutManager(final IxveVioVerticalGroup group,
                             final DefaultLayoutManager originalLayoutManager,
                             final LeftAxisSyncStrategy leftStrategy,
                             final RightAxisSyncStrategy rightStrategy) {

        super(leftStrategy,rightStrategy,originalLayoutManager.topOuterAxesLayoutStrategy, originalLayoutManager.bottomOuterAxesLayoutStrategy,
                originalLayoutManager.leftInnerAxesLayoutStrategy, originalLayoutManager.rightInnerAxesLayoutStrategy, originalLayoutManager.topInnerAxesLayoutStrategy,
                originalLayoutManager.bottomInnerLayoutStrategy);

        this.group = group;
        this.originalLayoutManager = originalLayoutManager;
        this.leftStrategy = leftStrategy;
        this.rightStrategy = rightStrategy;
    }

    @Override
    public Size onLayoutChart(int availableWidth, int availableHeight) {
        Size result = super.onLayoutChart(availableWidth, availableHeight);
        // Runs after this surface's layout, so the widths it just reported reach the other
        // members. If this surface raised a maximum, narrower members see a mismatch and
        // invalidate.
        group.invalidateLayouts();
        return result;
    }

    public final void invalidateIfWidthChanged(){
        // True when either side's last applied width differs from the group maximum. For example,
        // a left width of 40 against a maximum of 55 triggers parentSurface.invalidateElement.
        if(this.leftStrategy.leftAreaWidth != this.group.maxLeftWidth ||
                    this.rightStrategy.rightAreaWidth != this.group.maxRightWidth)
        {
            this.parentSurface.invalidateElement();
        }
    }
}
