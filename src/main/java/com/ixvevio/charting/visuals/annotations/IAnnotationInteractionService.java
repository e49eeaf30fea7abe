package com.ixvevio.charting.visuals.annotations;

/**
 * Lets the views inside an annotation ask for the annotation to be selected.
 */
public interface IAnnotationInteractionService {
    boolean onTrySelectAnnotationContainer();
}
