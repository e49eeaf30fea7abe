package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.utility.messaging.LoggedMessageBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/**
 * Published when a render pass of a surface has finished. The context and asset manager are set
 * only while the message is being delivered.
 */
public class RenderedMessage extends LoggedMessageBase {
    public IRenderContext2D renderContext;
    public IAssetManager2D assetManager;

    public RenderedMessage(IIxveVioSurface sender) {
        super(sender);
    }
}
