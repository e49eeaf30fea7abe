/*
 * Value containers that report their item count and can be cleared.
 */
package com.ixvevio.core.model;

import com.ixvevio.core.framework.ICleanable;

public interface IValues
        extends
        ICleanable
{
    // Count of items
    int size();
}
