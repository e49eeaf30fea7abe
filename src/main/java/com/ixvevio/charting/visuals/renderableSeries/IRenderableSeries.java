/*
 * Contract for a series drawn on a chart surface. It is bound to a data series and to x and y axes
 * by id, turns the data into render pass data for each pass, and answers range, colour and
 * hit-test queries. It takes its theming, attach, suspend, update and drawable roles from the
 * interfaces it extends, and it exposes separate read/write locks for the data series and for the
 * render pass data.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import androidx.annotation.NonNull;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.animations.IRenderPassDataTransformation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.charting.visuals.rendering.IRenderSurfaceChangedListener;
import com.ixvevio.charting.visuals.rendering.IUpdatable;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.PenStyle;

/** An API to interact with the series being drawn on the underlying surface. */
public interface IRenderableSeries
        extends IThemeable,
                IRenderableSeriesBase,
                IRenderSurfaceChangedListener,
                IUpdatable,
                IAttachable,
                IContextProvider,
                ISuspendable,
                IDrawable {
    IReadWriteLock getDataSeriesLock();

    boolean hasDataSeries();

    IDataSeries getDataSeries();

    String getXAxisId();

    IAxis getXAxis();

    String getYAxisId();

    IAxis getYAxis();

    void setRenderPassDataTransformation(IRenderPassDataTransformation renderPassDataTransformation);

    /**
     * Receives both axes and the pass state for one render pass. The result is read back through
     * getCurrentRenderPassData, and getRenderPassDataLock is the lock exposed for that data.
     */
    void updateRenderPassData(IAxis xAxis, IAxis yAxis, RenderPassState renderPassState);

    IReadWriteLock getRenderPassDataLock();

    ISeriesRenderPassData getCurrentRenderPassData();

    int getSeriesColor();

    PenStyle getStrokeStyle();

    IRange getXRange();

    /**
     * Takes the x coordinate calculator, so the y extent reported can depend on the current x view
     * and not only on the stored data.
     */
    IRange getYRange(ICoordinateCalculator xCalculator, boolean combineWithYRange);

    /**
     * The two hitTest overloads differ only in whether the caller supplies the radius, and
     * verticalSliceHitTest takes the same point arguments. All three return void and receive a
     * non-null HitTestInfo to work on.
     */
    void hitTest(@NonNull HitTestInfo info, float x, float y, float hitTestRadius);

    void hitTest(@NonNull HitTestInfo info, float x, float y);

    void verticalSliceHitTest(@NonNull HitTestInfo info, float x, float y);

    IPointMarker getPointMarker();

    void addIsVisibleChangeListener(RenderableSeriesChangeListener listener);

    void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener);

    void addIsSelectedChangeListener(RenderableSeriesChangeListener listener);

    void removeIsSelectedChangeListener(RenderableSeriesChangeListener listener);

    /**
     * Sets the 'selected' style of this series
     *
     * @param selectedSeriesStyleTo the selected style to use
     */
    void setSelectedSeriesStyle(ISeriesStyle selectedSeriesStyleTo);

    ISeriesStyle getSelectedSeriesStyle();

    /**
     * Sets the opacity of this {@link IRenderableSeries series}
     *
     * @param opacityTo the new value of opacity
     */
    void setOpacity(float opacityTo);

    ISeriesInfoProvider getSeriesInfoProvider();

    void setResamplingMode(ResamplingMode mode);
}
