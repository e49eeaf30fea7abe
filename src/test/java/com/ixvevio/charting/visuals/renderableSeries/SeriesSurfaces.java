package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.testing.Licences;
import com.ixvevio.testing.TestSurfaces;

import org.robolectric.RuntimeEnvironment;

/**
 * Test code only: a 600 x 400 surface with numeric axes fixed on 0..10, its series (and the series
 * in stacked collections) let past the licence check.
 */
final class SeriesSurfaces {
    private SeriesSurfaces() {
    }

    static IxveVioSurface surface(IRenderableSeries... series) {
        final IxveVioSurface surface = TestSurfaces.cartesian(RuntimeEnvironment.getApplication(), 600, 400, axis(), axis(), series);
        for (IRenderableSeries rs : series) {
            if (rs instanceof StackedSeriesCollectionBase) {
                for (Object child : (StackedSeriesCollectionBase<?>) rs) {
                    Licences.grant(child);
                }
            }
        }
        return surface;
    }

    private static NumericAxis axis() {
        final NumericAxis axis = new NumericAxis(RuntimeEnvironment.getApplication());
        axis.setAutoRange(AutoRange.Never);
        axis.setVisibleRange(new DoubleRange(0d, 10d));
        return axis;
    }

    static Bitmap render(IxveVioSurface surface) {
        return TestSurfaces.render(surface);
    }

    /**
     * The pixel at a point of the render pass data, whose coordinates start at the series area.
     */
    static int pixel(Bitmap bitmap, IxveVioSurface surface, float x, float y) {
        final Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        return bitmap.getPixel((int) Math.floor(area.left + x), (int) Math.floor(area.top + y));
    }

    /**
     * Whether any pixel of the bitmap has the colour.
     */
    static boolean hasColor(Bitmap bitmap, int color) {
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }
}
