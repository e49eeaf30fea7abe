package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

/**
 * Represents an observable collection of annotation labels.
 */
public class AnnotationLabelCollection extends ObservableCollection<AnnotationLabel> {
    /**
     * Initializes a new instance of {@link AnnotationLabelCollection}.
     */
    public AnnotationLabelCollection() {
    }

    /**
     * Initializes a new instance of {@link AnnotationLabelCollection} containing elements copied from the specified collection.
     */
    public AnnotationLabelCollection(final Collection<AnnotationLabel> collection) {
        // The initial elements come from the given collection, passed to ObservableCollection.
        super(collection);
    }
}
