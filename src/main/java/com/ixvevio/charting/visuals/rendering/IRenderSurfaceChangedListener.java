package com.ixvevio.charting.visuals.rendering;

/**
 * Notified when the render surface it draws on is replaced.
 */
public interface IRenderSurfaceChangedListener {
    void onRenderSurfaceChanged();
}
