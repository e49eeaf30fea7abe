/*
 * Sets a RenderSurface's licensed flag from the inherited license check and leaves any other
 * target unchanged.
 */
package com.ixvevio.drawing.canvas;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final class LicenseValidator extends Credentials implements ILicenseProvider {
    public void validate(Object target) {
        if (target instanceof RenderSurface) {
            ((RenderSurface) target).licensed = isLicenseValid();
        }
    }
}
