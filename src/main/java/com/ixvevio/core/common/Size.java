package com.ixvevio.core.common;

/**
 * Immutable width and height in pixels.
 */
public final class Size {
    public static final Size Empty = new Size(0, 0);

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * True when either dimension is zero or negative.
     */
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    /**
     * True when either dimension is a single pixel.
     */
    public boolean isOnePixelSize() {
        return width == 1 || height == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final Size size = (Size) o;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "Size{" + width + "x" + height + '}';
    }
}
