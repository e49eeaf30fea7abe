/*
 * An int holder that notifies its listener only when the value changes. Weak sets apply until the
 * first strong set; from then on only strong sets change the value. The value starts at 0 unless
 * an initial value is given. Equality and hashing depend on the value alone.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyInteger {
    public interface IPropertyChangeListener {
        void onPropertyChanged(int oldValue, int newValue);
    }

    @NonNull
    private final IPropertyChangeListener listener;

    private boolean weakEnabled = true;

    private int value;

    public SmartPropertyInteger(@NonNull final IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public SmartPropertyInteger(@NonNull final IPropertyChangeListener listener, final int initialValue) {
        this.listener = listener;
        value = initialValue;
    }

    public void setWeakValue(final int newValue) {
        if (weakEnabled) {
            updateValue(newValue);
        }
    }

    public void setStrongValue(final int newValue) {
        try {
            updateValue(newValue);
        } finally {
            // In finally so weak sets are disabled even if the listener throws or the value is
            // unchanged.
            weakEnabled = false;
        }
    }

    private void updateValue(final int newValue) {
        final int oldValue = value;
        // An unchanged value returns early. For example, with value 7, setWeakValue(7) is silent,
        // while setWeakValue(9) calls the listener with 7 and 9.
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        listener.onPropertyChanged(oldValue, value);
    }

    public int getValue() {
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

        final SmartPropertyInteger that = (SmartPropertyInteger) o;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        // The value itself serves as the hash, which matches equals.
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
