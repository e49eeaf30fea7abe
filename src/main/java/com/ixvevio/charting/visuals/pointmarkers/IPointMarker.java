/*
 * Contract for point markers: a size and styles to read, plus a draw call that renders count
 * points taken from positions starting at offset, using the pen and brush passed in. Markers also
 * attach to a service container, request redraws and receive render-surface changes.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public interface IPointMarker extends IRenderSurfaceChangedListener, IAttachable, IInvalidatableElement {
    int getWidth();
    int getHeight();
    PenStyle getStrokeStyle();
    BrushStyle getFillStyle();
    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, PenStyle penStyle, BrushStyle brushStyle, float pointSize, float[] positions, int offset, int count);
}
