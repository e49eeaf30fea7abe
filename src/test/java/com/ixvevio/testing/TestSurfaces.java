package com.ixvevio.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.SciPieChartSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

import java.util.Collections;
import java.util.List;

/**
 * Test code only: builds chart surfaces laid out at a given size with the licence flags of their
 * parts granted (see {@link Licences}), and runs their render passes into bitmaps.
 */
public final class TestSurfaces {
    private TestSurfaces() {
    }

    /**
     * Measures and lays the view out at exactly width x height, as a parent would.
     */
    public static <T extends View> T layout(T view, int width, int height) {
        view.forceLayout();
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /**
     * A cartesian surface of the given size holding the axes and series, licences granted.
     */
    public static IxveVioSurface cartesian(Context context, int width, int height, IAxis xAxis, IAxis yAxis, IRenderableSeries... series) {
        final IxveVioSurface surface = new IxveVioSurface(context);
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        Collections.addAll(surface.getRenderableSeries(), series);
        grant(surface);
        return layout(surface, width, height);
    }

    /**
     * Grants the licence flags of the render surface and of the axes, series and annotations now
     * on the surface. Attaching validates again, so call this after parts are (re)attached.
     */
    public static IxveVioSurface grant(IxveVioSurface surface) {
        Licences.grant(surface.getRenderSurface());
        grantAll(surface.getXAxes());
        grantAll(surface.getYAxes());
        grantAll(surface.getRenderableSeries());
        grantAll(surface.getAnnotations());
        return surface;
    }

    private static void grantAll(List<?> parts) {
        for (Object part : parts) {
            Licences.grant(part);
        }
    }

    /**
     * Runs render passes into a bitmap of the surface's size and returns the last frame. Several
     * passes are run, since a Y axis fits its data through the X axes of the previous pass. Then
     * the posted layouts run and the surface is laid out again, so the series area, annotation
     * and modifier surfaces take the rects of the pass.
     */
    public static Bitmap render(IxveVioSurface surface) {
        final Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            bitmap.eraseColor(0);
            surface.getRenderSurface().exportToBitmap(bitmap);
        }
        shadowOf(Looper.getMainLooper()).idle();
        layout(surface, surface.getWidth(), surface.getHeight());
        return bitmap;
    }

    /**
     * A square pie chart surface holding the series, licences of the surface and series granted.
     */
    public static SciPieChartSurface pie(Context context, int size, IPieRenderableSeries... series) {
        final SciPieChartSurface surface = new SciPieChartSurface(context);
        Collections.addAll(surface.getRenderableSeries(), series);
        Licences.grant(surface);
        grantAll(surface.getRenderableSeries());
        return layout(surface, size, size);
    }

    /**
     * Draws the pie surface with its series into a bitmap of its size.
     */
    public static Bitmap render(SciPieChartSurface surface) {
        final Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        return bitmap;
    }
}
