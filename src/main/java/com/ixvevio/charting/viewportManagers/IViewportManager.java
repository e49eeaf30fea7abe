package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.IIxveVioController;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

/**
 * An interface for Viewport managers within IxveVio, the viewport manager describes the view and how it is transformed.
 */
public interface IViewportManager extends IIxveVioController, IAttachable {

	/**
	 * Handles when an axis visible range changed. You may introduce custom behaviour for any axis here.
	 *
	 * @param axis The axis which caused the origination of the event.
	 * @param oldRange The previous visible range value.
	 * @param newRange The current visible range value.
	 * @param animate true if the axis should animate
	 */
	void onVisibleRangeChanged(IAxis axis, IRange oldRange, IRange newRange, boolean animate);

	/**
	 * Expands the axis visible range if required by its auto range mode
	 *
	 * @param axis The Axis which is to be auto ranged
	 */
	void tryPerformAutoRange(IAxis axis);

	/**
	 * Asks the ViewportManager to do any transforms on the YAxis
	 *
	 * @param axis The Axis which is to be updated
	 */
	void updateYAxis(IAxis axis);

	/**
	 * Asks the ViewportManager to do any transforms on the XAxis
	 *
	 * @param axis The Axis which is to be updated
	 */
	void updateXAxis(IAxis axis);
}
