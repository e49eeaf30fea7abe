package com.ixvevio.charting.modifiers;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;

/**
 * Creates the annotation for an annotation type code.
 */
public interface IAnnotationFactory {
    @NonNull
    IAnnotation createAnnotation(@NonNull IIxveVioSurface chartSurface, int annotationType);
}
