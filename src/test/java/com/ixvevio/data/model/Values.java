/*
 * Builds boxed test values of each element type from plain ints, and round-trips lists through an
 * Android Parcel for the list and buffer tests.
 */
package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Test values of each element type the list factories offer.
 */
final class Values {
    static final Class[] TYPES = {Double.class, Float.class, Long.class, Integer.class, Short.class, Byte.class, Date.class};

    private Values() {
    }

    static Comparable of(Class type, int value) {
        if (type == Double.class) return (double) value;
        if (type == Float.class) return (float) value;
        if (type == Long.class) return (long) value;
        if (type == Integer.class) return value;
        if (type == Short.class) return (short) value;
        if (type == Byte.class) return (byte) value;
        // Any type other than the six numeric ones falls through to Date, with the int taken as
        // milliseconds since the epoch.
        return new Date(value);
    }

    static Comparable[] array(Class type, int... values) {
        final Comparable[] result = new Comparable[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = of(type, values[i]);
        }
        return result;
    }

    static List list(Class type, int... values) {
        return Arrays.asList(array(type, values));
    }

    /**
     * Writes the list to a parcel and reads it back through the class's CREATOR.
     */
    static Object parcelRoundTrip(ISciList list) throws Exception {
        // CREATOR is read by reflection as a public static field, hence the null receiver.
        final Parcelable.Creator creator = (Parcelable.Creator) list.getClass().getField("CREATOR").get(null);
        final Parcel parcel = Parcel.obtain();
        try {
            list.writeToParcel(parcel, 0);
            // Writing leaves the position at the end, so it is reset before reading; the finally
            // block recycles the parcel even when reading throws.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
