package com.ixvevio.charting.modifiers;

import androidx.annotation.NonNull;

import com.ixvevio.charting.visuals.annotations.IAnnotation;

/**
 * Told when {@link AnnotationCreationModifier} has finished creating an annotation.
 */
public interface OnAnnotationCreatedListener {
    void onAnnotationCreated(@NonNull IAnnotation annotation);
}
