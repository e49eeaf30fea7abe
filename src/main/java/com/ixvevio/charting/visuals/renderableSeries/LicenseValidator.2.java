package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

/**
 * Stores the license check result in the series; onDraw skips drawing when it is false.
 */
final class LicenseValidator extends Credentials implements ILicenseProvider {

    public void validate(final Object instance) {
        if (instance instanceof PieDonutRenderableSeriesBase) {
            ((PieDonutRenderableSeriesBase) instance).licenseValid = isLicenseValid();
        }
    }
}
