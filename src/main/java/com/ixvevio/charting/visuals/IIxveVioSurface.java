package com.ixvevio.charting.visuals;

import com.ixvevio.charting.layoutManagers.ILayoutManager;
import com.ixvevio.charting.model.AnnotationCollection;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.annotations.IAdornerLayer;
import com.ixvevio.charting.visuals.annotations.IAnnotationSurface;
import com.ixvevio.charting.visuals.axes.IAxisModifierSurface;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.framework.IView;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.PenStyle;

/**
 * The main <b>IxveVio</b> control used to display one or more charts and supporting types/controls
 * <p>
 * <b>Namespace:</b> com.ixvevio.charting.visuals
 */
public interface IIxveVioSurface extends IThemeable, IIxveVioController, IIxveVioSurfaceBase, IHitTestable, ISuspendable, IView {
    /**
     * Adds the specified axis modifier surface to allow external placement of the Axis on another Control
     *
     * @param axisModifier The axis modifier surface to add
     */
    void addAxisModifierSurface(IAxisModifierSurface axisModifier);

    /**
     * Gets the adorner layer of this surface.
     *
     * @return The adorner attachment point
     */
    IAdornerLayer getAdornerLayer();

    /**
     * Gets the canvas on which all Annotations will be drawn.
     *
     * @return The annotation surface.
     */
    IAnnotationSurface getAnnotationSurface();

    /**
     * Gets all Annotations on the IxveVioSurface as an {@link AnnotationCollection}
     *
     * @return The annotations collection attached to this surface
     */
    AnnotationCollection getAnnotations();

    /**
     * Gets the Layout Manager. Layout managers define the layout behaviour of <b>IxveVio</b>
     *
     * @return The Layout Manager for this Surface
     */
    ILayoutManager getLayoutManager();

    /**
     * Gets the render surface on which series and other renderable elements are drawn.
     *
     * @return The Render Surface
     */
    IRenderSurface getRenderSurface();

    /**
     * Gets the {@link RenderableSeriesCollection} that all series added to the IxveVioSurface go into.
     *
     * @return The RenderableSeriesCollection
     */
    RenderableSeriesCollection getRenderableSeries();

    /**
     * Gets the Canvas on which RenderableSeries are drawn. Different to {@link #getRenderSurface()} which is the drawing surface itself
     *
     * @return The RenderableSeries Canvas
     */
    IRenderableSeriesArea getRenderableSeriesArea();

    /**
     * Gets the renderable series area border style
     *
     * @return The border style
     */
    PenStyle getRenderableSeriesAreaBorderStyle();

    /**
     * Gets the renderable series area background style
     *
     * @return The background style
     */
    BrushStyle getRenderableSeriesAreaFillStyle();

    /**
     * Gets the collection of selected series on the surface.
     *
     * @return The collection of selected series.
     */
    RenderableSeriesCollection getSelectedRenderableSeries();

    /**
     * Gets the theme currently applied to this surface, as an int.
     */
    int getTheme();

    /**
     * Gets the ViewportManager instance. The specific implementation of {@link IViewportManager}
     * determines the behaviour of zooming/panning.
     *
     * @return The viewport manager
     */
    IViewportManager getViewportManager();

    /**
     * Gets the XAxes collection attached to this surface
     *
     * @return The XAxes Collection
     */
    AxisCollection getXAxes();

    /**
     * Gets the YAxes collection attached to this surface
     *
     * @return The YAxes Collection
     */
    AxisCollection getYAxes();

    /**
     * Notifies <b>IxveVio</b> that rendering has finished
     *
     * @param message The message sent upon completion from the renderer workspace.
     */
    void onIxveVioRendered(RenderedMessage message);

    /**
     * Removes the axis modifier surface
     *
     * @param axisModifier The axis modifier surface to remove
     */
    void removeAxisModifierSurface(IAxisModifierSurface axisModifier);
}
