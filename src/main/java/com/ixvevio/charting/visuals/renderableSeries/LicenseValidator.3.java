package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

/**
 * Stores the license check result on stacked collections. Objects of any other type are ignored.
 */
final class LicenseValidator extends Credentials implements ILicenseProvider {
	public void validate(final Object typeToLicense) {
		if (typeToLicense instanceof StackedSeriesCollectionBase) {
			((StackedSeriesCollectionBase) typeToLicense).licenseValid = isLicenseValid();
		}
	}
}
