/*
 * Holds annotations and keeps at most one selected through trySelectAnnotation. That method acts
 * only on an annotation that is editable, attached and not yet selected. It first clears the
 * selection on every annotation in the collection, then selects this one and reports whether it
 * did.
 */
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.Collection;

public class AnnotationCollection extends ObservableCollection<IAnnotation> {
    public AnnotationCollection() {
        super();
    }

    public AnnotationCollection(Collection<IAnnotation> collection) {
        super(collection);
    }

    public final boolean trySelectAnnotation(IAnnotation annotation) {
        if (annotation.getIsEditable()
                && !annotation.isSelected()
                && annotation.isAttached()) {
            deselectAll();
            annotation.setSelected(true);
            return true;
        }

        // Any failed condition, including the annotation already being selected, leaves every
        // selection flag unchanged.
        return false;
    }

    public final void deselectAll() {
        for (int i = 0, listSize = size(); i < listSize; i++) {
            get(i).setSelected(false);
        }
    }
}
