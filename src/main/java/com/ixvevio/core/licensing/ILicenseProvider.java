package com.ixvevio.core.licensing;

public interface ILicenseProvider {
    /**
     * Sets the licence flag of the given part; other objects are left unchanged.
     */
    void validate(Object licensedObject);
}
