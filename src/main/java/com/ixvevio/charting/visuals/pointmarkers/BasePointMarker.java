/*
 * Base for chart point markers. It holds the stroke and fill styles and the marker size, and links
 * the marker to the series it is attached to, so any style or size change asks that series to
 * redraw. attachTo takes the series from the service container and detach clears it; while
 * detached, invalidation does nothing. Subclasses supply onDraw, which receives the styles to use
 * as arguments.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

public abstract class BasePointMarker implements IPointMarker {
    /**
     * Shared by both style properties, so a change reported by either one becomes a call to
     * invalidateElement.
     */
    private final SmartProperty.IPropertyChangeListener propertyChangeListener = new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            invalidateElement();
        }
    };
    /**
     * The defaults are a white solid fill here and a one-pixel black solid pen below, so the
     * getters return a style before any setter runs.
     */
    protected final SmartProperty fillStyleProperty = new SmartProperty(propertyChangeListener,
            new SolidBrushStyle(Color.WHITE));
    protected final SmartProperty strokeStyleProperty = new SmartProperty(propertyChangeListener,
            new SolidPenStyle(Color.BLACK, true, 1.f, null));
    private IRenderableSeries renderableSeries;
    private int width;
    private int height;

    public final IRenderableSeries getRenderableSeries() { return renderableSeries; }

    @Override
    public final PenStyle getStrokeStyle() { return (PenStyle) strokeStyleProperty.getValue(); }
    public final void setStrokeStyle(PenStyle value) { strokeStyleProperty.setStrongValue(value); }
    @Override
    public final BrushStyle getFillStyle() { return (BrushStyle) fillStyleProperty.getValue(); }
    public final void setFillStyle(BrushStyle value) { fillStyleProperty.setStrongValue(value); }
    @Override
    public final int getWidth() { return width; }
    public final void setWidth(int width) {
        // Each size setter returns early when nothing changes, so onSizeChanged and the redraw it
        // triggers fire only on a real change.
        if (this.width == width) return;
        this.width = width;
        onSizeChanged(width, height);
    }
    @Override
    public final int getHeight() { return height; }
    public void setHeight(int height) {
        if (this.height == height) return;
        this.height = height;
        onSizeChanged(width, height);
    }

    /**
     * Sets both sides with one onSizeChanged call instead of the two calls that setWidth followed
     * by setHeight would make.
     */
    public void setSize(int width, int height) {
        if (this.width == width && this.height == height) return;
        this.width = width;
        this.height = height;
        onSizeChanged(width, height);
    }

    /**
     * The default reaction to a resize is a redraw request; an override replaces it unless it
     * calls super.
     */
    protected void onSizeChanged(int newWidth, int newHeight) {
        invalidateElement();
    }

    @Override
    public void attachTo(@NonNull IServiceContainer services) {
        final IRenderableSeries service = services.getService(IRenderableSeries.class);
        if (this.renderableSeries == service) return;
        this.renderableSeries = service;
    }

    @Override
    public void detach() {
        this.renderableSeries = null;
    }

    @Override
    public final boolean isAttached() {
        return this.renderableSeries != null;
    }

    @Override
    public void invalidateElement() {
        // Copied into a local so the null check and the call use the same reference.
        final IInvalidatableElement invalidatableElement = this.renderableSeries;
        if (invalidatableElement != null) {
            invalidatableElement.invalidateElement();
        }
    }

    @Override
    public void onRenderSurfaceChanged() { }

    @Override
    public abstract void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, PenStyle penStyle, BrushStyle brushStyle, float pointSize, float[] positions, int offset, int count);
}
