/*
 * Supplies an Object from create; the interface fixes no result type.
 */
package com.ixvevio.core.common;

public interface Factory {
    Object create();
}
