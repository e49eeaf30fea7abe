/*
 * Holds a shared predicate that accepts an axis only when it reports itself as primary.
 */
package com.ixvevio.charting.utility;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Predicate;

public final class Predicates {

	public static final Predicate<IAxis> PRIMARY_AXIS_PREDICATE = new Predicate() {

		@Override
		public boolean select(Object item) {
			// The raw Predicate passes Object, so an item that is not an IAxis throws
			// ClassCastException here.
			return isPrimaryAxis((IAxis)item);
		}

		public boolean isPrimaryAxis(IAxis item) {
			return item.getIsPrimaryAxis();
		}
	};
}
