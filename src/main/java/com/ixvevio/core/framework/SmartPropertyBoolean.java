/*
 * A boolean holder that notifies its listener only when the value flips. setWeakValue applies
 * until the first setStrongValue; after that, only strong sets change the value. The value starts
 * as false unless an initial value is given. Equality and hashing depend on the value alone.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyBoolean {
    public interface IPropertyChangeListener {
      void onPropertyChanged(boolean oldValue, boolean newValue);
    }

    @NonNull
    private final IPropertyChangeListener listener;

    private boolean weakEnabled = true;

    private boolean value;

    public SmartPropertyBoolean(@NonNull final IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public SmartPropertyBoolean(@NonNull final IPropertyChangeListener listener, final boolean initialValue) {
        this.listener = listener;
        value = initialValue;
    }

    public void setWeakValue(final boolean newValue) {
        if (weakEnabled) {
            updateValue(newValue);
        }
    }

    public void setStrongValue(final boolean newValue) {
        try {
            updateValue(newValue);
        } finally {
            // In finally so weak sets are disabled even if the listener throws. This also happens
            // when the strong value equals the current one.
            weakEnabled = false;
        }
    }

    private void updateValue(final boolean newValue) {
        final boolean oldValue = value;
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        // The field is already updated when the listener runs, so getValue inside the listener
        // returns the new value.
        listener.onPropertyChanged(oldValue, value);
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SmartPropertyBoolean that = (SmartPropertyBoolean) o;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        // true hashes to 1 and false to 0, consistent with equals comparing only the value.
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
