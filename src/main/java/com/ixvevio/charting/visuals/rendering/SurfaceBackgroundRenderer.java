package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Draws the background of a surface at the start of a render pass.
 */
public abstract class SurfaceBackgroundRenderer extends DisposableBase {
    public abstract void draw(IRenderContext2D renderContext, IAssetManager2D assetManager);
}
