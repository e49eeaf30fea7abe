/*
 * A float holder that notifies its listener only when a set changes the value as judged by ==.
 * Weak sets apply until the first strong set and are ignored afterwards. The value starts at 0.0f
 * unless an initial value is given. Equality and hashing depend on the value alone.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyFloat {
    public interface IPropertyChangeListener {
        void onPropertyChanged(final float oldValue, final float newValue);
    }

    @NonNull
    private final IPropertyChangeListener listener;

    private boolean weakEnabled = true;

    private float value;

    public SmartPropertyFloat(@NonNull final IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public SmartPropertyFloat(@NonNull final IPropertyChangeListener listener, final float initialValue) {
        this.listener = listener;
        value = initialValue;
    }

    public void setWeakValue(final float newValue) {
        if (weakEnabled) {
            updateValue(newValue);
        }
    }

    public void setStrongValue(final float newValue) {
        try {
            updateValue(newValue);
        } finally {
            // In finally so weak sets are disabled even if the listener throws or the value is
            // unchanged.
            weakEnabled = false;
        }
    }

    private void updateValue(final float newValue) {
        final float oldValue = value;
        // With ==, 0.0f and -0.0f compare equal and stay silent, while NaN differs from itself and
        // notifies on each set.
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        listener.onPropertyChanged(oldValue, value);
    }

    public float getValue() {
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

        final SmartPropertyFloat that = (SmartPropertyFloat) o;
        // Float.compare separates the two zeros and treats NaN as equal to NaN.
        return Float.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        // -0.0f also passes this != test as zero, so both zeros hash to 0. Every other value
        // hashes to its raw bits.
        return value != +0.0f ? Float.floatToIntBits(value) : 0;
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }
}
