/*
 * Sets an AxisCore's package-private licensed flag from isLicenseValid(); any other object passed
 * in is ignored.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final class LicenseValidator extends Credentials implements ILicenseProvider {

	public void validate(Object object) {
		if (object instanceof AxisCore) {
			((AxisCore) object).licensed = isLicenseValid();
		}
	}
}
