package com.ixvevio.charting.visuals;

/**
 * An element that knows the {@link IIxveVioSurface} it is attached to.
 */
public interface IIxveVioSurfaceProvider {
    IIxveVioSurface getParentSurface();
}
