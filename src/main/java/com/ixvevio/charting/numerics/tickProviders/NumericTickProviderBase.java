/*
 * Base for numeric tick providers that use the shared NumericDeltaCalculator; subclasses supply
 * updateTicks.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;

public abstract class NumericTickProviderBase extends DeltaTickProvider {
	protected NumericTickProviderBase() {
		super(NumericDeltaCalculator.instance());
	}
}
