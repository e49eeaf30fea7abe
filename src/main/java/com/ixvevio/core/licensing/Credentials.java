package com.ixvevio.core.licensing;

/**
 * Stand-in for the licence check: it always refuses. No key, setting or server exists, so
 * isLicenseValid() is always false and the licensed parts draw nothing. Tests set the licence
 * flags of the parts directly.
 * <p>
 * Each validator extends this class and implements ILicenseProvider, writing isLicenseValid() into
 * the part it validates.
 */
public class Credentials {
    public final boolean isLicenseValid() {
        return false;
    }
}
