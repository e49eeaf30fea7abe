/*
 * Keeps the left and right outer axis areas of several chart surfaces at one common width. Adding
 * a surface wraps its DefaultLayoutManager in a SyncLayoutManager that owns a fresh left and right
 * sync strategy. Each strategy reports the width it measured, and the group keeps the largest
 * value per side. Strategies then widen their area to that maximum. After every layout, the group
 * asks each wrapped manager to invalidate its surface if its applied width no longer matches.
 * Removing a surface puts its original manager back and recomputes both maxima.
 */
package com.ixvevio.charting.visuals.synchronization;

import com.ixvevio.charting.layoutManagers.DefaultLayoutManager;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.core.utility.Guard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class IxveVioVerticalGroup {

    private final ArrayList layoutManagers = new ArrayList();
    /**
     * Last reported width per strategy instance. New entries start at 0, so adding a surface never
     * raises the maximum before that surface has measured.
     */
    private final HashMap rightWidths = new HashMap();
    private final HashMap leftWidths = new HashMap();

    /**
     * Largest value in leftWidths, recomputed on every update or removal. It is 0 when the group
     * holds no surface.
     */
    int maxLeftWidth;
    int maxRightWidth;

    public void addSurfaceToGroup(IxveVioSurface surface){

        LeftAxisSyncStrategy leftAxisSyncStrategy = new LeftAxisSyncStrategy(this);
        RightAxisSyncStrategy rightAxisSyncStrategy = new RightAxisSyncStrategy(this);

        DefaultLayoutManager defaultLayoutManager = Guard.instanceOf(surface.getLayoutManager(), DefaultLayoutManager.class);

        SyncLayoutManager syncLayoutManager = new SyncLayoutManager(this, defaultLayoutManager,leftAxisSyncStrategy, rightAxisSyncStrategy);

        this.leftWidths.put(leftAxisSyncStrategy, 0);
        this.rightWidths.put(rightAxisSyncStrategy, 0);

        this.layoutManagers.add(syncLayoutManager);
        surface.setLayoutManager(syncLayoutManager);
    }

    public void removeSurfaceFromGroup(IxveVioSurface surface){

        // The surface must still carry the manager this group installed, because that manager's
        // strategies are the map keys to drop.
        SyncLayoutManager syncLayoutManager = Guard.instanceOf(surface.getLayoutManager(), SyncLayoutManager.class);

        this.leftWidths.remove(syncLayoutManager.leftStrategy);
        this.rightWidths.remove(syncLayoutManager.rightStrategy);

        this.layoutManagers.remove(syncLayoutManager);
        surface.setLayoutManager(syncLayoutManager.originalLayoutManager);

        // Recomputed because the removed surface may have been the widest one. The remaining
        // surfaces then re-layout if their applied width now differs.
        maxLeftWidth = maxWidth(this.leftWidths);
        maxRightWidth = maxWidth(this.rightWidths);
        invalidateLayouts();
    }

    void updateLeftWidth(LeftAxisSyncStrategy strategy, int width){
        leftWidths.put(strategy, width);
        maxLeftWidth = maxWidth(this.leftWidths);
    }

    void updateRightWidth(RightAxisSyncStrategy strategy, int width){
        rightWidths.put(strategy, width);
        maxRightWidth = maxWidth(this.rightWidths);
    }

    /**
     * Returns the largest stored width, or 0 for an empty map. For example, widths 40, 55 and 30
     * give 55.
     */
    private static int maxWidth(HashMap intCollection){
        int result = 0;
        for(Integer intValue: (Collection<Integer>) intCollection.values()){
            result = Math.max(result, intValue);
        }
        return result;
    }

    final void invalidateLayouts(){
        for(SyncLayoutManager syncLayoutManager: (ArrayList<SyncLayoutManager>) layoutManagers){
            syncLayoutManager.invalidateIfWidthChanged();
        }
    }
}
