/*
 * Holds a value and calls its listener with the old and new values whenever the value actually
 * changes. Weak sets apply only until the first strong set; after that they are ignored. A
 * property can also be bound to a source property. Binding copies the source value and splices a
 * ChainedListener into the source, so source changes arrive here as weak sets. A strong set ends
 * the binding by restoring the source's earlier listener.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class SmartProperty<T> {
    public interface IPropertyChangeListener {
        void onPropertyChanged(Object oldValue, Object newValue);
    }

    /**
     * Not final, because a property bound to this one replaces it with a ChainedListener.
     */
    @NonNull
    private IPropertyChangeListener listener;

    private boolean weakEnabled = true;

    private T value;

    // for binding
    private SmartProperty<T> source;
    /**
     * The source's listener from before binding. ChainedListener forwards changes to it, and
     * setStrongValue puts it back on the source.
     */
    IPropertyChangeListener savedListener;

    public SmartProperty(@NonNull final IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public SmartProperty(@NonNull final IPropertyChangeListener listener, final T initialValue) {
        this.listener = listener;
        value = initialValue;
    }

    public SmartProperty(final SmartProperty<T> sourceProperty,
                         @NonNull final IPropertyChangeListener listener) {
        this.listener = listener;

        source = sourceProperty;
        value = sourceProperty.getValue();

        // make chain for property notifications
        savedListener = sourceProperty.listener;
        sourceProperty.listener = new ChainedListener(this);
    }

    public void setWeakValue(final T newValue) {
        if (weakEnabled) {
            updateValue(newValue);
        }
    }

    public void setStrongValue(final T newValue) {
        try {
            updateValue(newValue);
            // remove binding
            if (source != null) {
                source.listener = savedListener;
            }
        } finally {
            // Placed in finally so weak sets stop even when the listener throws. The flag also
            // turns off when the strong value equals the current one.
            weakEnabled = false;
        }
    }

    private void updateValue(final T newValue) {
        // A null-safe comparison: equal values, including two nulls, produce no notification. For
        // example, with value 3, setWeakValue(3) is silent, while setWeakValue(5) reports 3 to 5
        // after the field already holds 5.
        if (Objects.equals(this.value, newValue)) {
            return;
        }

        final T oldValue = this.value;
        this.value = newValue;

        listener.onPropertyChanged(oldValue, newValue);
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        // Requires exactly SmartProperty and compares only the held values, never the listeners or
        // the binding state.
        if (other == null || SmartProperty.class != other.getClass()) {
            return false;
        }

        return value != null ? value.equals(((SmartProperty) other).value) : ((SmartProperty) other).value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
