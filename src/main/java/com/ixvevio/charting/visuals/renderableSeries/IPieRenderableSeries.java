package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.model.PieSegmentCollection;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IContextProvider;

/**
 * A pie or donut series drawn on a pie chart surface.
 */
public interface IPieRenderableSeries extends IRenderableSeriesBase, IThemeable, IAttachable, IContextProvider {
    float getHeight();

    SizingMode getHeightSizingMode();

    float getSelectedSegmentOffset();

    void setScale(float scale);

    String getSeriesName();

    PieSegmentCollection getSegmentsCollection();

    PieSegmentCollection getSelectedSegmentsCollection();

    boolean hasSegments();

    IPieSeriesInfoProvider getSeriesInfoProvider();

    IPieDonutRenderPassData getCurrentRenderPassData();

    /**
     * Takes the radius this series starts at from the layout state and leaves its outer radius
     * there for the next series.
     */
    void updateLayoutPassData(PieChartLayoutState layoutState);

    void onDraw(Canvas canvas);

    void hitTest(@NonNull PieHitTestInfo hitTestInfo, float x, float y);

    void addIsSelectedChangeListener(PieRenderableSeriesChangeListener listener);

    void removeIsSelectedChangeListener(PieRenderableSeriesChangeListener listener);
}
