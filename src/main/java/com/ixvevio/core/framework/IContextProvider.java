/*
 * Exposes an Android Context that callers can take from an element.
 */
package com.ixvevio.core.framework;

import android.content.Context;

public interface IContextProvider {
    Context getContext();
}
