package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

/**
 * Stores the license check result in the series; onDraw skips drawing when it is false.
 * Stores the license check result on stacked collections. Objects of any other type are ignored.
 */
final class LicenseValidator 
extends Credentials 
implements ILicenseProvider {
    /**
     * Only BaseRenderableSeries, PieDonutRenderableSeriesBase and StackedSeriesCollectionBase
     * instances get the license result. Any other object is ignored.
     */
    public void validate(Object brs) {
        if (brs instanceof BaseRenderableSeries) {
            ((BaseRenderableSeries) brs).isLicenseValid = this.isLicenseValid();
        }
        if (brs instanceof PieDonutRenderableSeriesBase) {
            ((PieDonutRenderableSeriesBase) brs).licenseValid = isLicenseValid();
        }
        if (brs instanceof StackedSeriesCollectionBase) {
            ((StackedSeriesCollectionBase) brs).licenseValid = isLicenseValid();
        }
    }
}
