package com.ixvevio.charting.visuals;

import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.framework.IView;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.core.utility.touch.IPublishMotionEvents;

/**
 * Defines the interface for all IxveVio Pie Chart Surfaces
 * <p>
 * <b>Namespace:</b> com.ixvevio.charting.visuals
 */
public interface ISciPieChartSurface extends IThemeable, IIxveVioSurfaceBase, IView, IViewContainer, IPublishMotionEvents {
	/**
	 * Gets the chart modifiers
	 * @return the chart modifiers
	 */
	PieChartModifierCollection getChartModifiers();
	/**
	 * Gets the pie RenderableSeries
	 * @return the pie RenderableSeries
	 */
	PieRenderableSeriesCollection getRenderableSeries();
	/**
	 * Gets the selected pie RenderableSeries collection
	 * @return the selected pie RenderableSeries collection
	 */
	PieRenderableSeriesCollection getSelectedRenderableSeries();
	/**
	 * Gets the theme applied to this pie surface, as an int. It is declared separately because
	 * this interface does not extend IIxveVioSurface.
	 */
	int getTheme();
	/**
	 * Invalidate the layout of the pie chart surface
	 */
	void invalidateLayout();
	/**
	 * Notifies <b>IxveVio</b> that rendering has finished
	 * 
	 * @param message The message sent after render pass is complete
	 */
	void onIxveVioRendered(PieChartRenderedMessage message);
}
