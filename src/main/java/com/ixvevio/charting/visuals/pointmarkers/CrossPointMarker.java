/*
 * Point marker that renders each point as a cross sprite.
 */
package com.ixvevio.charting.visuals.pointmarkers;

public class CrossPointMarker extends SpritePointMarker {
    public CrossPointMarker() {
        super(new CrossPointMarkerDrawer());
    }
}
