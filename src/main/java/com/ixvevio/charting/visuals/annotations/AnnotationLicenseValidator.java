/*
 * Copies the inherited isLicenseValid result into an AnnotationBase's flag and ignores any other
 * object.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

final class AnnotationLicenseValidator extends Credentials implements ILicenseProvider {
    AnnotationLicenseValidator() {
    }

    public void validate(Object licensedObject) {
        if (licensedObject instanceof AnnotationBase) {
            ((AnnotationBase) licensedObject).isLicenseValid = isLicenseValid();
        }
    }
}
