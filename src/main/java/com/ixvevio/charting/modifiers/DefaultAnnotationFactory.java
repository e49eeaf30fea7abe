/*
 * Maps integer annotation type codes to factories and creates annotations by handing each request
 * to the factory registered for its code. The constructor registers built-in factories for codes
 * 1, 2, 3, 6 and 7, and each builds its annotation from the surface's Context. Callers may add or
 * replace entries with setFactoryForAnnotationType before calling createAnnotation.
 */
package com.ixvevio.charting.modifiers;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AxisMarkerAnnotation;
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.annotations.LineAnnotation;
import com.ixvevio.charting.visuals.annotations.LineArrowAnnotation;
import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation;

import java.util.Locale;

public class DefaultAnnotationFactory implements IAnnotationFactory {
    /**
     * Keyed by annotation type code. A SparseArray holds one factory per code, so a later put for
     * the same code replaces the earlier one.
     */
    private final SparseArray<IAnnotationFactory> factories;

    public DefaultAnnotationFactory() {
        factories = new SparseArray<>();

        // Each built-in factory ignores the annotationType argument and builds a new instance on
        // every call, so repeated calls never share an annotation.
        factories.put(1, new IAnnotationFactory() {
            @NonNull
            @Override
            public IAnnotation createAnnotation(@NonNull IIxveVioSurface chartSurface, int annotationType) {
                return new LineAnnotation(chartSurface.getContext());
            }
        });

        factories.put(2, new IAnnotationFactory() {
            @NonNull
            @Override
            public IAnnotation createAnnotation(@NonNull IIxveVioSurface chartSurface, int annotationType) {
                return new LineArrowAnnotation(chartSurface.getContext());
            }
        });

        factories.put(3, new IAnnotationFactory() {
            @NonNull
            @Override
            public IAnnotation createAnnotation(@NonNull IIxveVioSurface chartSurface, int annotationType) {
                return new AxisMarkerAnnotation(chartSurface.getContext());
            }
        });

        factories.put(6, new IAnnotationFactory() {
            @NonNull
            @Override
            public IAnnotation createAnnotation(@NonNull IIxveVioSurface chartSurface, int annotationType) {
                return new HorizontalLineAnnotation(chartSurface.getContext());
            }
        });

        factories.put(7, new IAnnotationFactory() {
            @NonNull
            @Override
            public IAnnotation createAnnotation(@NonNull IIxveVioSurface chartSurface, int annotationType) {
                return new VerticalLineAnnotation(chartSurface.getContext());
            }
        });
    }

    /**
     * Adds or overrides the factory for a code. For example, passing 1 replaces the LineAnnotation
     * factory, and passing null makes later requests for that code throw.
     */
    public final void setFactoryForAnnotationType(int annotationType, IAnnotationFactory factory) {
        factories.put(annotationType, factory);
    }

    @Override
    @NonNull
    public IAnnotation createAnnotation(@NonNull IIxveVioSurface chartSurface, int annotationType) {
        final IAnnotationFactory factory = factories.get(annotationType);
        // A code with no factory, such as 4, gets null here and fails with
        // UnsupportedOperationException instead of falling back to a default annotation.
        if (factory == null) {
            throw new UnsupportedOperationException(
                    String.format(Locale.getDefault(),
                            "There is no factory for %d annotation type. Look for annotationType in DefaultAnnotationFactory", annotationType));
        }

        return factory.createAnnotation(chartSurface, annotationType);
    }
}
