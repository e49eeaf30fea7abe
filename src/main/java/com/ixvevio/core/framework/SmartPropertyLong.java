/*
 * A long holder that notifies its listener only when the value changes. Weak sets apply until the
 * first strong set and are ignored afterwards. The value starts at 0 unless an initial value is
 * given. Equality and hashing depend on the value alone.
 */
package com.ixvevio.core.framework;

import androidx.annotation.NonNull;

public class SmartPropertyLong {
    public interface IPropertyChangeListener {
      void onPropertyChanged(long oldValue, long newValue);
    }

    @NonNull
    private final IPropertyChangeListener listener;

    private boolean weakEnabled = true;

    private long value;

    public SmartPropertyLong(@NonNull final IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public SmartPropertyLong(@NonNull final IPropertyChangeListener listener, final int initialValue) {
        this.listener = listener;
        value = initialValue;
    }

    public void setWeakValue(final long newValue) {
        if (weakEnabled) {
            updateValue(newValue);
        }
    }

    public void setStrongValue(final long newValue) {
        try {
            updateValue(newValue);
        } finally {
            // In finally so weak sets are disabled even if the listener throws or the value is
            // unchanged.
            weakEnabled = false;
        }
    }

    private void updateValue(final long newValue) {
        final long oldValue = value;
        // Equal values return before the listener runs. The listener sees the field already
        // holding the new value.
        if (oldValue == newValue) {
            return;
        }
        value = newValue;
        listener.onPropertyChanged(oldValue, value);
    }

    public long getValue() {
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

        final SmartPropertyLong that = (SmartPropertyLong) o;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, matching Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
