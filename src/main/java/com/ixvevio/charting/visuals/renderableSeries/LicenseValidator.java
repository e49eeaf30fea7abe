package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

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
