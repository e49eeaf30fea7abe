/*
 * Creates annotations from touch gestures. A touch down asks the factory for an annotation of the
 * set type, adds it to the parent surface and pins its first point under the finger. An
 * AnchorPointAnnotation is finished at once. Other annotations have their second point follow the
 * finger through moves until touch up, when the listener is told and the modifier forgets them.
 * Screen points become data values through the annotation's X and Y axes, with x and y swapped
 * when the X axis is vertical, and each point is set inside suspendUpdates.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AnchorPointAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class AnnotationCreationModifier extends TouchModifierBase
{
    /**
     * Every touch handler reuses this one PointF; it is filled from the event and then moved into
     * modifier-surface coordinates.
     */
    private final PointF touchPoint = new PointF();

    /**
     * Given to each new annotation before it is added, so the annotation converts points through
     * the axes with these ids.
     */
    @NonNull
    private String xAxisId = "DefaultAxisId";

    @NonNull
    private String yAxisId = "DefaultAxisId";

    @NonNull
    private IAnnotationFactory annotationFactory = new DefaultAnnotationFactory();


    /**
     * The annotation type passed to the annotation factory.
     */
    private int annotationType = 1;

    @Nullable
    private OnAnnotationCreatedListener annotationCreatedListener;

    /**
     * Holds the annotation being drawn between touch down and touch up; when it is null, move and
     * up events do nothing.
     */
    @Nullable
    private IAnnotation currentAnnotation = null;

    public final void setXAxisId(@NonNull String xAxisId)
    {
        this.xAxisId = xAxisId;
    }

    @NonNull
    public final String getXAxisId()
    {
        return xAxisId;
    }

    public final void setYAxisId(@NonNull String yAxisId)
    {
        this.yAxisId = yAxisId;
    }

    @NonNull
    public final String getYAxisId()
    {
        return yAxisId;
    }

    public final void setAnnotationFactory(@NonNull IAnnotationFactory annotationFactory)
    {
        this.annotationFactory = annotationFactory;
    }

    @NonNull
    public final IAnnotationFactory getAnnotationFactory()
    {
        return annotationFactory;
    }

    public final void setAnnotationCreationListener(@Nullable OnAnnotationCreatedListener listener)
    {
        this.annotationCreatedListener = listener;
    }

    public final void setAnnotationType(int annotationType)
    {
        this.annotationType = annotationType;
    }

    public final int getAnnotationType()
    {
        return annotationType;
    }

    /**
     * Returns true in every case, including when the annotation is finished at once.
     */
    @Override
    protected boolean onTouchDown(ModifierTouchEventArgs args)
    {
        touchPoint.set(args.e.getX(), args.e.getY());
        // Converts the raw event position into the modifier surface's coordinates before it
        // becomes data values.
        getPointRelativeTo(touchPoint, getModifierSurface());

        currentAnnotation = createAnnotation(getParentSurface(), annotationFactory, annotationType);
        setStartPoint(currentAnnotation, touchPoint);

        // An anchor point annotation takes a single point, so it is reported and cleared at once,
        // and the following move and up events are ignored.
        if (currentAnnotation instanceof AnchorPointAnnotation)
        {
            onAnnotationCreated(currentAnnotation);
            currentAnnotation = null;
        }
        else
        {
            // Other annotations start with both points equal, so a tap without movement gives an
            // annotation of zero size.
            setEndPoint(currentAnnotation, touchPoint);
        }

        return true;
    }

    @Override
    protected boolean onTouchMove(ModifierTouchEventArgs args)
    {
        if (currentAnnotation != null)
        {
            touchPoint.set(args.e.getX(), args.e.getY());
            getPointRelativeTo(touchPoint, getModifierSurface());
            setEndPoint(currentAnnotation, touchPoint);
        }
        return true;
    }

    /**
     * Sets the final second point from the up position before the listener sees the annotation.
     */
    @Override
    protected boolean onTouchUp(ModifierTouchEventArgs args)
    {
        if (currentAnnotation != null)
        {
            touchPoint.set(args.e.getX(), args.e.getY());
            getPointRelativeTo(touchPoint, getModifierSurface());
            setEndPoint(currentAnnotation, touchPoint);

            onAnnotationCreated(currentAnnotation);
            currentAnnotation = null;
        }

        return true;
    }

    private static void setStartPoint(@NonNull final IAnnotation annotation, final PointF touchPoint)
    {
        IDisposable sd = annotation.suspendUpdates();
        try
        {
            IAxis xAxis = annotation.getXAxis();
            IAxisCore yAxis = annotation.getYAxis();

            final float xValue, yValue;

            // With a vertical X axis, the screen y feeds the X axis and the screen x feeds the Y
            // axis.
            if (xAxis.isHorizontalAxis())
            {
                xValue = touchPoint.x;
                yValue = touchPoint.y;
            }
            else
            {
                xValue = touchPoint.y;
                yValue = touchPoint.x;
            }

            Comparable x = xAxis.getDataValue(xValue);
            Comparable y = yAxis.getDataValue(yValue);
            annotation.setX1(x);
            annotation.setY1(y);
        }
        finally
        {
            // The token from suspendUpdates is disposed in finally, so it is released even when an
            // axis conversion throws.
            sd.dispose();
        }
    }

    /**
     * Uses the same conversion as setStartPoint but writes X2 and Y2, the point that follows the
     * finger.
     */
    private static void setEndPoint(@NonNull IAnnotation annotation, PointF touchPoint)
    {
        IDisposable sd = annotation.suspendUpdates();
        try
        {
            IAxis xAxis = annotation.getXAxis();
            IAxisCore yAxis = annotation.getYAxis();


            final float xValue, yValue;

            if (xAxis.isHorizontalAxis())
            {
                xValue = touchPoint.x;
                yValue = touchPoint.y;
            }
            else
            {
                xValue = touchPoint.y;
                yValue = touchPoint.x;
            }

            Comparable x = xAxis.getDataValue(xValue);
            Comparable y = yAxis.getDataValue(yValue);
            annotation.setX2(x);
            annotation.setY2(y);
        }
        finally
        {
            sd.dispose();
        }
    }

    /**
     * Calls the listener only if one is set; the annotation stays on the surface either way.
     */
    protected final void onAnnotationCreated(@NonNull IAnnotation annotation)
    {
        if (annotationCreatedListener != null)
            annotationCreatedListener.onAnnotationCreated(annotation);
    }

    /**
     * The axis ids are set before the annotation is added to the surface's collection, so the
     * returned annotation is already on the surface.
     */
    @NonNull
    protected IAnnotation createAnnotation(@NonNull IIxveVioSurface surface, @NonNull IAnnotationFactory annotationFactory, int annotationType)
    {
        IAnnotation annotation = annotationFactory.createAnnotation(surface, annotationType);
        annotation.setXAxisId(xAxisId);
        annotation.setYAxisId(yAxisId);
        surface.getAnnotations().add(annotation);
        return annotation;
    }

}
