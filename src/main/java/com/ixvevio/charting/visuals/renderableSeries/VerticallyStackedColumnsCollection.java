/*
 * Vertically stacked column collection that also places itself side by side with the other visible
 * column collections sharing its X axis on the same surface. On each pass the column pixel width
 * is the point spacing times the data point width, split equally among those collections, and
 * every child receives that width. Column centres are shifted according to this collection's slot.
 * The slot last used is remembered, so a change in the surrounding collections redoes the shift
 * even when this collection's own data needs no restack.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.IAssetManager2D;

import java.util.Arrays;

public class VerticallyStackedColumnsCollection extends VerticallyStackedSeriesCollection implements IStackedColumnRenderableSeries {
	/**
	 * Fraction of the point spacing that the whole group of side-by-side collections fills;
	 * defaults to 0.8.
	 */
	protected final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(this.invalidateElementCallback, 0.8);

	/**
	 * The side-by-side position the column centres were last moved to.
	 */
	private int[] shiftedPosition;

	public final double getDataPointWidth() {
		return this.dataPointWidthProperty.getValue();
	}
	
	public final void setDataPointWidth(final double value) {
		this.dataPointWidthProperty.setStrongValue(value);
	}
	
	@Override
	public ISeriesRenderPassData getFirstRenderPassData() {
		// Returns the first child's data, or null when the collection is empty; the cast requires
		// the children to be StackedColumnRenderableSeries.
		return this.size() > 0 ? ((StackedColumnRenderableSeries) this.get(0)).getCurrentRenderPassData() : null;
	}
	
	@Override
	public IDataSeries getFirstDataSeries() {
		return this.size() > 0 ? ((StackedColumnRenderableSeries) this.get(0)).getDataSeries() : null;
	}

	@Override
	protected void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
		final StackedColumnRenderPassData firstRenderPassData = this.size() > 0 ? (StackedColumnRenderPassData) ((StackedColumnRenderableSeries) this.get(0)).getCurrentRenderPassData() : null;

		if (firstRenderPassData != null) {
			// For example, points 50 px apart with a width of 0.8 give 40 px, and with two
			// collections on the axis each child's columns get 20 px.
			final float defaultColumnPixelWidth = (float) (DrawingHelper.calculatePointSpacing(firstRenderPassData.xCoords, this.getXAxis().getAxisViewportDimension()) * this.getDataPointWidth());
			this.updateColumnPixelWidth(defaultColumnPixelWidth / this.sideBySidePosition()[1]);
		}
	}
	
	/**
	 * Stands the columns of this collection side by side with those of the other visible column
	 * collections on the same X axis: each gets an equal share of the data point width.
	 */
	@Override
	protected void updateStackedRenderPassDataValues(final IAxis xAxis, final IAxis yAxis) {
		// The base restack runs first, and the side-by-side shift then uses the refreshed data of
		// the first child.
		super.updateStackedRenderPassDataValues(xAxis, yAxis);

		final StackedColumnRenderPassData firstRenderPassData = (StackedColumnRenderPassData) this.getFirstRenderPassData();
		// Recorded so that updateRenderPassData can tell when the slot or the count changes.
		final int[] position = this.shiftedPosition = this.sideBySidePosition();
		int count = 0;
		// The arrays span the longest child so that every point index of every child has an entry,
		// and every entry holds the same index and count.
		for (int i = 0, size = this.size(); i < size; i++) {
			count = Math.max(count, ((StackedColumnRenderPassData) ((StackedColumnRenderableSeries) this.get(i)).getCurrentRenderPassData()).xCoords.size());
		}
		final int[] seriesIndices = new int[count];
		final int[] seriesCount = new int[count];
		Arrays.fill(seriesIndices, position[0]);
		Arrays.fill(seriesCount, position[1]);

		// Computes the same width as internalUpdate but from the axis passed in; for example, 40
		// px over 2 collections gives 20. The count array is passed as the first argument and the
		// index array as the second.
		final float columnWidth = (float) (DrawingHelper.calculatePointSpacing(firstRenderPassData.xCoords, xAxis.getAxisViewportDimension()) * this.getDataPointWidth()) / position[1];
		this.shiftColumnCenters(seriesCount, seriesIndices, columnWidth, 0);
	}

	/**
	 * Column collections added, removed, shown or hidden beside this one move its columns even
	 * when its own data stays.
	 */
	@Override
	public void updateRenderPassData(final IAxis xAxis, final IAxis yAxis, final RenderPassState renderPassState) {
		super.updateRenderPassData(xAxis, yAxis, renderPassState);

		// shiftedPosition starts as null, so the first pass with valid data always shifts; after
		// that, only a different index or count triggers a shift.
		if (this.hasValidRenderPassData() && !Arrays.equals(this.shiftedPosition, this.sideBySidePosition())) {
			this.updateStackedRenderPassDataValues(xAxis, yAxis);
		}
	}

	/**
	 * The place of this collection among the visible column collections on its X axis, and their
	 * count.
	 */
	private int[] sideBySidePosition() {
		// Defaults to index 0 and count 1 when detached.
		int index = 0;
		int count = 1;

		final IIxveVioSurface parentSurface = this.getParentSurface();
		if (parentSurface != null) {
			count = 0;
			final RenderableSeriesCollection renderableSeries = parentSurface.getRenderableSeries();
			// The index is the number of matching collections seen before this one. For example,
			// surface order [visible column collection on the same X axis, line series, this]
			// gives index 1 and count 2 when this is visible. If this collection is hidden it
			// still receives an index but is not counted.
			for (int i = 0, size = renderableSeries.size(); i < size; i++) {
				final Object series = renderableSeries.get(i);
				if (series == this) {
					index = count;
				}
				if (series instanceof VerticallyStackedColumnsCollection && ((VerticallyStackedColumnsCollection) series).getIsVisible()
						&& this.getXAxisId().equals(((VerticallyStackedColumnsCollection) series).getXAxisId())) {
					count++;
				}
			}
			// The count is never below 1, so callers dividing by it never divide by zero; for
			// example, this collection hidden and alone gives 0, which is raised to 1.
			count = Math.max(count, 1);
		}

		return new int[]{index, count};
	}

	@Override
	public void updateColumnPixelWidth(final float pixelWidth) {
		// Every child gets the same width, and each child must implement
		// IStackedColumnRenderableSeries.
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
		// The same coordinate array is passed to each child's render pass data.
		for (int i = 0, size = this.size(); i < size; i++) {
			final StackedColumnRenderPassData renderPassData = (StackedColumnRenderPassData) ((StackedColumnRenderableSeries) this.get(i)).getCurrentRenderPassData();
			renderPassData.updateXValuesPositions(pointsXCoordinates);
		}
	}

}
