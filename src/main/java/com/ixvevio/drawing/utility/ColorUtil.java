/*
 * Packs and unpacks 32-bit ARGB color ints with alpha in the top byte. It also scales alpha by an
 * opacity and picks black or white by luminance.
 */
package com.ixvevio.drawing.utility;

import android.graphics.Color;

public abstract class ColorUtil {


  public static int argb(final int color, final float opacity) {
    final int alphaValue = (int) ((float) alpha(color) * opacity);
    // Shifting left and then unsigned right by 8 clears the alpha byte and keeps RGB. For example,
    // 0x80FF0000 with opacity 0.5 gives alpha 64 and result 0x40FF0000.
    final int rgb = (color << 8) >>> 8;
    return alphaValue << 24 | rgb;
  }

  public static int getAlphaFromOpacity(final float opacity) {
    return (int) (opacity * 255.0f);
  }

  public static int getInvertedColor(int color) {
    // Weighted luminance falls in 0..255; a value above 128 picks black, anything else picks
    // white.
    float luminance = 0.299F * red(color) + 0.587F * green(color) + 0.114F * blue(color);
    return luminance > 128.0F ? Color.BLACK : Color.WHITE;
  }

  public static int argb(int alpha, int red, int green, int blue) {
    // Each component must already be in 0..255, because nothing is masked.
    return (alpha << 24) | (red << 16) | (green << 8) | blue;
  }

  public static int red(int color) {
      return (color >> 16) & 0xFF;
  }

  public static int green(int color) {
      return (color >> 8) & 0xFF;
  }

  public static int blue(int color) {
    return color & 0xFF;
  }

  public static int alpha(int color) {
    return (color >> 24) & 0xFF;
  }
}
