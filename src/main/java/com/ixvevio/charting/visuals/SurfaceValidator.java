package com.ixvevio.charting.visuals;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final class SurfaceValidator extends Credentials implements ILicenseProvider {
    /**
     * Sets licensed on SciPieChartSurface instances only; other objects are ignored.
     */
    public void validate(Object target) {
        if (target instanceof SciPieChartSurface) {
            ((SciPieChartSurface) target).licensed = isLicenseValid();
        }
    }
}
