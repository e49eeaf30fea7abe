package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.IAssetManager2D;

public class VerticallyStackedColumnsCollection extends VerticallyStackedSeriesCollection implements IStackedColumnRenderableSeries {
	/**
	 * The column width is a fraction of the spacing between points. With points 50 px apart, the
	 * default 0.8 gives 40 px columns.
	 */
	protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(this.invalidateElementCallback, 0.8);

	public final double getDataPointWidth() {
		return this.dataPointWidthProperty.getValue();
	}
	
	public final void setDataPointWidth(final double value) {
		this.dataPointWidthProperty.setStrongValue(value);
	}
	
	@Override
	public ISeriesRenderPassData getFirstRenderPassData() {
		return this.size() > 0 ? ((StackedColumnRenderableSeries) this.get(0)).getCurrentRenderPassData() : null;
	}
	
	@Override
	public IDataSeries getFirstDataSeries() {
		return this.size() > 0 ? ((StackedColumnRenderableSeries) this.get(0)).getDataSeries() : null;
	}

	@Override
	protected void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
		// The first child must be a StackedColumnRenderableSeries. An empty collection, or one
		// whose first child has no render pass data, leaves the widths unchanged.
		final StackedColumnRenderPassData firstRenderPassData = this.size() > 0 ? (StackedColumnRenderPassData) ((StackedColumnRenderableSeries) this.get(0)).getCurrentRenderPassData() : null;

		if (firstRenderPassData != null) {
			// The width comes from the first child's x coordinates and is then applied to every
			// child, so all columns share one width. getXAxis must already have been set by
			// updateRenderPassData.
			final float defaultColumnPixelWidth = (float) (DrawingHelper.calculatePointSpacing(firstRenderPassData.xCoords, this.getXAxis().getAxisViewportDimension()) * this.getDataPointWidth());
			this.updateColumnPixelWidth(defaultColumnPixelWidth);
		}
	}
	
	@Override
	public void updateColumnPixelWidth(final float pixelWidth) {
		for (int i = 0, size = this.size(); i < size; i++) {
			((IStackedColumnRenderableSeries) this.get(i)).updateColumnPixelWidth(pixelWidth);
		}
	}
	
	@Override
	public void shiftColumnCenters(final int[] sloppyXTranslations, final int[] sloppyYTranslations, final float sloppyShiftRatio, final float sloppyEmptySpaceRatio) {
		for (int i = 0, size = this.size(); i < size; i++) {
			((IStackedColumnRenderableSeries) this.get(i)).shiftColumnCenters(sloppyXTranslations, sloppyYTranslations, sloppyShiftRatio, sloppyEmptySpaceRatio);
		}
	}

	@Override
	protected final void updateXValuesPositions(final int[] pointsXCoordinates) {
		for (int i = 0, size = this.size(); i < size; i++) {
			// Every child receives the same x positions. Each child must be a
			// StackedColumnRenderableSeries that already holds render pass data.
			final StackedColumnRenderPassData renderPassData = (StackedColumnRenderPassData) ((StackedColumnRenderableSeries) this.get(i)).getCurrentRenderPassData();
			renderPassData.updateXValuesPositions(pointsXCoordinates);
		}
	}

}
