/*
 * A double holder that notifies its listener only when a set changes the value as judged by ==.
 * Weak sets apply until the first strong set and are ignored afterwards. The value starts at 0.0
 * unless an initial value is given. Equality and hashing use the value alone.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyDouble {
    public interface IPropertyChangeListener {
        void onPropertyChanged(double oldValue, double newValue);
    }

    @NonNull
    private final IPropertyChangeListener listener;

    private boolean weakEnabled = true;

    private double value;

    public SmartPropertyDouble(@NonNull final IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public SmartPropertyDouble(@NonNull final IPropertyChangeListener listener, final double initialValue) {
        this.listener = listener;
        value = initialValue;
    }

    public void setWeakValue(final double newValue) {
        if (weakEnabled) {
            updateValue(newValue);
        }
    }

    public void setStrongValue(final double newValue) {
        try {
            updateValue(newValue);
        } finally {
            // In finally so weak sets are disabled even if the listener throws or the value is
            // unchanged.
            weakEnabled = false;
        }
    }

    private void updateValue(final double newValue) {
        final double oldValue = value;
        // Because this uses ==, 0.0 and -0.0 count as equal and cause no notification. NaN never
        // equals itself, so setting NaN reports a change every time.
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        listener.onPropertyChanged(oldValue, value);
    }

    public double getValue() {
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

        final SmartPropertyDouble that = (SmartPropertyDouble) o;
        // Unlike ==, Double.compare tells 0.0 from -0.0 and treats NaN as equal to NaN.
        return Double.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of the value's bits into the low 32, the same formula
        // Double.hashCode uses.
        final long temp = Double.doubleToLongBits(value);
        return (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
