/*
 * Offers one static test for null or empty character sequences.
 */
package com.ixvevio.core.utility;

public final class StringUtil {
    public static boolean isNullOrEmpty(CharSequence value) {
        // Null short-circuits before length is read.
        return value == null || value.length() == 0;
    }
}
