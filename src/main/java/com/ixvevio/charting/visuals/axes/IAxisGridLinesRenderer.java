package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * Renders the grid lines and bands of the axis it is attached to.
 */
public interface IAxisGridLinesRenderer extends IAttachable, IAxisGridLinesDrawable, IRenderSurfaceChangedListener
{
    /**
     * Lays the lines out over a series area of the given size.
     */
    void onLayout(IAssetManager2D assetManager, int width, int height);
}
