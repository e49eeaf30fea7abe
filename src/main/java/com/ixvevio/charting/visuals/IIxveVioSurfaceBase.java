package com.ixvevio.charting.visuals;

import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IContextProvider;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.utility.touch.IPublishMotionEvents;

/**
 * Base interface common to all chart surfaces. {@link IIxveVioSurface} and {@link ISciPieChartSurface}s.
 * There are 4 basic parts of a ixveVioSurface:
 * <ol>
 *     <li>{@link IServiceProvider}</li>
 *     <li>{@link IContextProvider}</li>
 *     <li>{@link IInvalidatableElement}</li>
 *     <li>{@link IPublishMotionEvents}</li>
 * </ol>
 */
public interface IIxveVioSurfaceBase extends IServiceProvider, IContextProvider, IInvalidatableElement, IPublishMotionEvents {
	/**
	 * Gets the surface hosting the chart modifiers. It is declared here so both cartesian and pie
	 * surfaces expose it.
	 */
	IChartModifierSurface getModifierSurface();
}
