/*
 * Gathers per-type array helpers behind one shared provider, used to search, copy out and inspect
 * the primitive storage of the lists. Byte, short, int, long, float and double arrays each get the
 * same algorithms, and float arrays also get maximum. findIndex either scans unsorted data,
 * scoring every item with distance, or binary searches sorted data and passes a miss to
 * searchNotFound. Both getValues overloads map logical positions through toPhysicalIndex. The
 * provider keeps no state: callers pass the array, the range and the ring head on every call, and
 * nothing checks bounds.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.SearchMode;

/**
 * Searches and scans over the primitive arrays behind the lists.
 */
public final class SciListUtil {
    /**
     * The provider has no fields, so this one instance can serve every caller; instance() is the
     * only way to reach it, since the outer constructor and the provider class are both private.
     */
    private static final ISciListUtilProvider INSTANCE = new SciListUtilProvider();

    /**
     * Blocks instantiation; the class only hands out INSTANCE.
     */
    private SciListUtil() {
    }

    public static ISciListUtilProvider instance() {
        return INSTANCE;
    }

    /**
     * findIndex searches count values from startIndex and returns an index into the array, or -1
     * when there are no values or Exact finds no match. On sorted data RoundDown gives the last
     * value at or below the search value and RoundUp the first at or above it, clamped to the
     * first and last index; on unsorted data they give the closest value on that side, else the
     * nearest. getValues converts values to double; a head of -1 reads the array in order, any
     * other head reads it as a full ring whose newest value is at head. calculateIsEvenlySpaced
     * returns the step between neighbours when every step is within epsilon of the first, else
     * -1 (1 for fewer than two values).
     */
    public interface ISciListUtilProvider {
        int findIndex(byte[] values, int startIndex, int count, boolean isSorted, byte value, SearchMode searchMode);

        void getValues(byte[] values, int head, double[] result, int[] indices, int count);

        void getValues(byte[] values, int head, double[] result, int startIndex, int count);

        boolean isSortedAscending(byte[] values, int startIndex, int count);

        double calculateIsEvenlySpaced(byte[] values, int startIndex, int count, double epsilon);

        int findIndex(short[] values, int startIndex, int count, boolean isSorted, short value, SearchMode searchMode);

        void getValues(short[] values, int head, double[] result, int[] indices, int count);

        void getValues(short[] values, int head, double[] result, int startIndex, int count);

        boolean isSortedAscending(short[] values, int startIndex, int count);

        double calculateIsEvenlySpaced(short[] values, int startIndex, int count, double epsilon);

        int findIndex(int[] values, int startIndex, int count, boolean isSorted, int value, SearchMode searchMode);

        void getValues(int[] values, int head, double[] result, int[] indices, int count);

        void getValues(int[] values, int head, double[] result, int startIndex, int count);

        boolean isSortedAscending(int[] values, int startIndex, int count);

        double calculateIsEvenlySpaced(int[] values, int startIndex, int count, double epsilon);

        int findIndex(long[] values, int startIndex, int count, boolean isSorted, long value, SearchMode searchMode);

        void getValues(long[] values, int head, double[] result, int[] indices, int count);

        void getValues(long[] values, int head, double[] result, int startIndex, int count);

        boolean isSortedAscending(long[] values, int startIndex, int count);

        double calculateIsEvenlySpaced(long[] values, int startIndex, int count, double epsilon);

        int findIndex(float[] values, int startIndex, int count, boolean isSorted, float value, SearchMode searchMode);

        void getValues(float[] values, int head, double[] result, int[] indices, int count);

        void getValues(float[] values, int head, double[] result, int startIndex, int count);

        boolean isSortedAscending(float[] values, int startIndex, int count);

        double calculateIsEvenlySpaced(float[] values, int startIndex, int count, double epsilon);

        int findIndex(double[] values, int startIndex, int count, boolean isSorted, double value, SearchMode searchMode);

        void getValues(double[] values, int head, double[] result, int[] indices, int count);

        void getValues(double[] values, int head, double[] result, int startIndex, int count);

        boolean isSortedAscending(double[] values, int startIndex, int count);

        double calculateIsEvenlySpaced(double[] values, int startIndex, int count, double epsilon);

        /**
         * Only float arrays have this scan; it has no ring head and reads startIndex through
         * startIndex + count - 1 directly.
         */
        float maximum(float[] values, int startIndex, int count);
    }

    /**
     * Every element type runs the same steps. The float and double searches also return -1 for a
     * NaN search value. startIndex through startIndex + count - 1 must lie inside the array, and
     * result must hold count slots.
     */
    private static final class SciListUtilProvider implements ISciListUtilProvider {
        @Override
        public int findIndex(byte[] values, int startIndex, int count, boolean isSorted, byte value, SearchMode searchMode) {
            // A count of zero or less stops here, before last would fall in front of startIndex.
            if (count <= 0) {
                return -1;
            }
            final int last = startIndex + count - 1;
            // The strict < keeps the first of equally close items. Example with {7, 3, 9, 3},
            // value 4, RoundDown: the scores are MAX, 1, MAX, 1, so index 1 wins over index 3.
            if (!isSorted) {
                int result = -1;
                double best = Double.MAX_VALUE;
                for (int i = startIndex; i <= last; i++) {
                    final double distance = distance(values[i] == value ? 0d : (double) value - values[i], searchMode);
                    if (distance < best) {
                        best = distance;
                        result = i;
                    }
                }
                // RoundDown and RoundUp find nothing when every item lies on the wrong side. The
                // scan then reruns as Nearest, which cannot recurse again. Example: {7, 9} with
                // value 4 and RoundDown scores both items MAX, so the rerun returns index 0. Exact
                // keeps -1.
                return result == -1 && (searchMode == SearchMode.RoundDown || searchMode == SearchMode.RoundUp) ? findIndex(values, startIndex, count, false, value, SearchMode.Nearest) : result;
            }
            // Example: {10, 20, 30}, value 24. Middle 1 moves low to 2, then middle 2 moves high
            // to 1, so the loop ends with high 1 and low 2. RoundDown gives 1, RoundUp gives 2,
            // and Nearest gives 1 because 24 - 20 = 4 is not more than 30 - 24 = 6.
            int low = startIndex;
            int high = last;
            while (low <= high) {
                // The unsigned shift halves the sum correctly even when low + high passes
                // Integer.MAX_VALUE.
                final int middle = (low + high) >>> 1;
                if (values[middle] < value) {
                    // Items before low stay below value and items after high stay above it. After
                    // the loop, the && chain reads values[high] and values[low] only when both lie
                    // inside the range, and ties count as the lower one being nearer.
                    low = middle + 1;
                } else if (values[middle] > value) {
                    high = middle - 1;
                } else {
                    // With duplicates, this returns whichever equal item the halving lands on, not
                    // necessarily the first.
                    return middle;
                }
            }
            // Not found: values[high] < value < values[low], where high can be startIndex - 1 and
            // low can be last + 1.
            return searchNotFound(startIndex, last, low, high, high >= startIndex && low <= last && (double) value - values[high] <= (double) values[low] - value, searchMode);
        }

        /**
         * Each indices[i] is a logical position mapped through toPhysicalIndex, and its value
         * lands in result[i]. result is filled from 0 whatever the indices are.
         */
        @Override
        public void getValues(byte[] values, int head, double[] result, int[] indices, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(indices[i], head, values.length)];
            }
        }

        /**
         * Reads count consecutive logical positions from startIndex. With a ring head the copy can
         * run past the array's end and continue from slot 0.
         */
        @Override
        public void getValues(byte[] values, int head, double[] result, int startIndex, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(startIndex + i, head, values.length)];
            }
        }

        @Override
        public boolean isSortedAscending(byte[] values, int startIndex, int count) {
            // The loop starts at the second item, so a count of 0 or 1 counts as sorted. Equal
            // neighbours pass, making this a non-decreasing check.
            for (int i = startIndex + 1; i < startIndex + count; i++) {
                if (!(values[i] >= values[i - 1])) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public double calculateIsEvenlySpaced(byte[] values, int startIndex, int count, double epsilon) {
            if (count < 2) {
                return 1d;
            }
            // Every later step is compared to this first step, not to its neighbour, so small
            // differences cannot add up along the range. Example {0, 2, 4, 7} with epsilon 0.5:
            // the spacing is 2, and the step of 3 misses it by 1, so the result is -1.
            final double spacing = (double) values[startIndex + 1] - values[startIndex];
            for (int i = startIndex + 2; i < startIndex + count; i++) {
                // Negating <= also makes a NaN difference count as uneven.
                if (!(Math.abs((double) values[i] - values[i - 1] - spacing) <= epsilon)) {
                    return -1d;
                }
            }
            return spacing;
        }

        /**
         * The same search as the byte version; short values are widened to double before any
         * subtraction.
         */
        @Override
        public int findIndex(short[] values, int startIndex, int count, boolean isSorted, short value, SearchMode searchMode) {
            if (count <= 0) {
                return -1;
            }
            final int last = startIndex + count - 1;
            if (!isSorted) {
                int result = -1;
                double best = Double.MAX_VALUE;
                for (int i = startIndex; i <= last; i++) {
                    // The equality test gives an exact match a score of 0 directly, without
                    // relying on the subtraction.
                    final double distance = distance(values[i] == value ? 0d : (double) value - values[i], searchMode);
                    if (distance < best) {
                        best = distance;
                        result = i;
                    }
                }
                return result == -1 && (searchMode == SearchMode.RoundDown || searchMode == SearchMode.RoundUp) ? findIndex(values, startIndex, count, false, value, SearchMode.Nearest) : result;
            }
            int low = startIndex;
            int high = last;
            while (low <= high) {
                final int middle = (low + high) >>> 1;
                if (values[middle] < value) {
                    low = middle + 1;
                } else if (values[middle] > value) {
                    high = middle - 1;
                } else {
                    return middle;
                }
            }
            // Not found: values[high] < value < values[low], where high can be startIndex - 1 and
            // low can be last + 1.
            return searchNotFound(startIndex, last, low, high, high >= startIndex && low <= last && (double) value - values[high] <= (double) values[low] - value, searchMode);
        }

        @Override
        public void getValues(short[] values, int head, double[] result, int[] indices, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(indices[i], head, values.length)];
            }
        }

        @Override
        public void getValues(short[] values, int head, double[] result, int startIndex, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(startIndex + i, head, values.length)];
            }
        }

        @Override
        public boolean isSortedAscending(short[] values, int startIndex, int count) {
            for (int i = startIndex + 1; i < startIndex + count; i++) {
                if (!(values[i] >= values[i - 1])) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public double calculateIsEvenlySpaced(short[] values, int startIndex, int count, double epsilon) {
            if (count < 2) {
                return 1d;
            }
            final double spacing = (double) values[startIndex + 1] - values[startIndex];
            for (int i = startIndex + 2; i < startIndex + count; i++) {
                if (!(Math.abs((double) values[i] - values[i - 1] - spacing) <= epsilon)) {
                    return -1d;
                }
            }
            return spacing;
        }

        /**
         * The same search for int values. Converting to double before subtracting matters here,
         * because int operands can overflow.
         */
        @Override
        public int findIndex(int[] values, int startIndex, int count, boolean isSorted, int value, SearchMode searchMode) {
            if (count <= 0) {
                return -1;
            }
            final int last = startIndex + count - 1;
            if (!isSorted) {
                int result = -1;
                double best = Double.MAX_VALUE;
                for (int i = startIndex; i <= last; i++) {
                    // The cast keeps the distance from wrapping: 2000000000 - (-2000000000)
                    // overflows int but is exact in double.
                    final double distance = distance(values[i] == value ? 0d : (double) value - values[i], searchMode);
                    if (distance < best) {
                        best = distance;
                        result = i;
                    }
                }
                return result == -1 && (searchMode == SearchMode.RoundDown || searchMode == SearchMode.RoundUp) ? findIndex(values, startIndex, count, false, value, SearchMode.Nearest) : result;
            }
            int low = startIndex;
            int high = last;
            while (low <= high) {
                final int middle = (low + high) >>> 1;
                if (values[middle] < value) {
                    low = middle + 1;
                } else if (values[middle] > value) {
                    high = middle - 1;
                } else {
                    return middle;
                }
            }
            // Not found: values[high] < value < values[low], where high can be startIndex - 1 and
            // low can be last + 1.
            return searchNotFound(startIndex, last, low, high, high >= startIndex && low <= last && (double) value - values[high] <= (double) values[low] - value, searchMode);
        }

        @Override
        public void getValues(int[] values, int head, double[] result, int[] indices, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(indices[i], head, values.length)];
            }
        }

        @Override
        public void getValues(int[] values, int head, double[] result, int startIndex, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(startIndex + i, head, values.length)];
            }
        }

        @Override
        public boolean isSortedAscending(int[] values, int startIndex, int count) {
            for (int i = startIndex + 1; i < startIndex + count; i++) {
                if (!(values[i] >= values[i - 1])) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public double calculateIsEvenlySpaced(int[] values, int startIndex, int count, double epsilon) {
            if (count < 2) {
                return 1d;
            }
            final double spacing = (double) values[startIndex + 1] - values[startIndex];
            for (int i = startIndex + 2; i < startIndex + count; i++) {
                if (!(Math.abs((double) values[i] - values[i - 1] - spacing) <= epsilon)) {
                    return -1d;
                }
            }
            return spacing;
        }

        /**
         * The binary search compares the long values directly; only the distances and the
         * nearer-neighbour test go through double.
         */
        @Override
        public int findIndex(long[] values, int startIndex, int count, boolean isSorted, long value, SearchMode searchMode) {
            if (count <= 0) {
                return -1;
            }
            final int last = startIndex + count - 1;
            if (!isSorted) {
                int result = -1;
                double best = Double.MAX_VALUE;
                for (int i = startIndex; i <= last; i++) {
                    final double distance = distance(values[i] == value ? 0d : (double) value - values[i], searchMode);
                    if (distance < best) {
                        best = distance;
                        result = i;
                    }
                }
                return result == -1 && (searchMode == SearchMode.RoundDown || searchMode == SearchMode.RoundUp) ? findIndex(values, startIndex, count, false, value, SearchMode.Nearest) : result;
            }
            int low = startIndex;
            int high = last;
            while (low <= high) {
                final int middle = (low + high) >>> 1;
                if (values[middle] < value) {
                    low = middle + 1;
                } else if (values[middle] > value) {
                    high = middle - 1;
                } else {
                    return middle;
                }
            }
            // Not found: values[high] < value < values[low], where high can be startIndex - 1 and
            // low can be last + 1.
            return searchNotFound(startIndex, last, low, high, high >= startIndex && low <= last && (double) value - values[high] <= (double) values[low] - value, searchMode);
        }

        @Override
        public void getValues(long[] values, int head, double[] result, int[] indices, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(indices[i], head, values.length)];
            }
        }

        @Override
        public void getValues(long[] values, int head, double[] result, int startIndex, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(startIndex + i, head, values.length)];
            }
        }

        /**
         * Non-decreasing check on long values, compared exactly without conversion.
         */
        @Override
        public boolean isSortedAscending(long[] values, int startIndex, int count) {
            for (int i = startIndex + 1; i < startIndex + count; i++) {
                if (!(values[i] >= values[i - 1])) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public double calculateIsEvenlySpaced(long[] values, int startIndex, int count, double epsilon) {
            if (count < 2) {
                return 1d;
            }
            // Each step is widened to double before the epsilon comparison, so epsilon can be
            // fractional even for long data.
            final double spacing = (double) values[startIndex + 1] - values[startIndex];
            for (int i = startIndex + 2; i < startIndex + count; i++) {
                if (!(Math.abs((double) values[i] - values[i - 1] - spacing) <= epsilon)) {
                    return -1d;
                }
            }
            return spacing;
        }

        @Override
        public int findIndex(float[] values, int startIndex, int count, boolean isSorted, float value, SearchMode searchMode) {
            if (count <= 0) {
                return -1;
            }
            // NaN compares false both ways. Without this guard, the binary search would treat the
            // first probed item as a match, and the scan would score every item MAX.
            if (value != value) {
                return -1;
            }
            final int last = startIndex + count - 1;
            if (!isSorted) {
                int result = -1;
                double best = Double.MAX_VALUE;
                for (int i = startIndex; i <= last; i++) {
                    // For float items the equality test also gives an exact infinite match 0,
                    // since infinity minus infinity is NaN, which distance scores as MAX_VALUE.
                    final double distance = distance(values[i] == value ? 0d : (double) value - values[i], searchMode);
                    if (distance < best) {
                        best = distance;
                        result = i;
                    }
                }
                // NaN items score MAX under every mode, so they are passed over unless nothing
                // else remains.
                return result == -1 && (searchMode == SearchMode.RoundDown || searchMode == SearchMode.RoundUp) ? findIndex(values, startIndex, count, false, value, SearchMode.Nearest) : result;
            }
            int low = startIndex;
            int high = last;
            while (low <= high) {
                final int middle = (low + high) >>> 1;
                if (values[middle] < value) {
                    low = middle + 1;
                } else if (values[middle] > value) {
                    high = middle - 1;
                } else {
                    return middle;
                }
            }
            // Not found: values[high] < value < values[low], where high can be startIndex - 1 and
            // low can be last + 1.
            return searchNotFound(startIndex, last, low, high, high >= startIndex && low <= last && (double) value - values[high] <= (double) values[low] - value, searchMode);
        }

        @Override
        public void getValues(float[] values, int head, double[] result, int[] indices, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(indices[i], head, values.length)];
            }
        }

        @Override
        public void getValues(float[] values, int head, double[] result, int startIndex, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(startIndex + i, head, values.length)];
            }
        }

        @Override
        public boolean isSortedAscending(float[] values, int startIndex, int count) {
            for (int i = startIndex + 1; i < startIndex + count; i++) {
                // The negated >= fails on NaN, so any NaN neighbour makes the float range
                // unsorted.
                if (!(values[i] >= values[i - 1])) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public double calculateIsEvenlySpaced(float[] values, int startIndex, int count, double epsilon) {
            if (count < 2) {
                return 1d;
            }
            // The float steps are measured in double, so the epsilon comparison works in double
            // precision.
            final double spacing = (double) values[startIndex + 1] - values[startIndex];
            for (int i = startIndex + 2; i < startIndex + count; i++) {
                if (!(Math.abs((double) values[i] - values[i - 1] - spacing) <= epsilon)) {
                    return -1d;
                }
            }
            return spacing;
        }

        @Override
        public int findIndex(double[] values, int startIndex, int count, boolean isSorted, double value, SearchMode searchMode) {
            if (count <= 0) {
                return -1;
            }
            // As for float, a NaN search value is rejected before it can fall into the equal
            // branch.
            if (value != value) {
                return -1;
            }
            final int last = startIndex + count - 1;
            if (!isSorted) {
                int result = -1;
                double best = Double.MAX_VALUE;
                for (int i = startIndex; i <= last; i++) {
                    // Double values subtract without a cast; the same exact-match rule for
                    // infinities applies.
                    final double distance = distance(values[i] == value ? 0d : value - values[i], searchMode);
                    if (distance < best) {
                        best = distance;
                        result = i;
                    }
                }
                return result == -1 && (searchMode == SearchMode.RoundDown || searchMode == SearchMode.RoundUp) ? findIndex(values, startIndex, count, false, value, SearchMode.Nearest) : result;
            }
            int low = startIndex;
            int high = last;
            while (low <= high) {
                final int middle = (low + high) >>> 1;
                if (values[middle] < value) {
                    low = middle + 1;
                } else if (values[middle] > value) {
                    high = middle - 1;
                } else {
                    return middle;
                }
            }
            // Not found: values[high] < value < values[low], where high can be startIndex - 1 and
            // low can be last + 1.
            return searchNotFound(startIndex, last, low, high, high >= startIndex && low <= last && value - values[high] <= values[low] - value, searchMode);
        }

        @Override
        public void getValues(double[] values, int head, double[] result, int[] indices, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(indices[i], head, values.length)];
            }
        }

        @Override
        public void getValues(double[] values, int head, double[] result, int startIndex, int count) {
            for (int i = 0; i < count; i++) {
                result[i] = values[toPhysicalIndex(startIndex + i, head, values.length)];
            }
        }

        @Override
        public boolean isSortedAscending(double[] values, int startIndex, int count) {
            for (int i = startIndex + 1; i < startIndex + count; i++) {
                // A NaN anywhere makes the double range unsorted, as in the float version.
                if (!(values[i] >= values[i - 1])) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public double calculateIsEvenlySpaced(double[] values, int startIndex, int count, double epsilon) {
            if (count < 2) {
                return 1d;
            }
            // Example {0, 2, 4, 6.1} with epsilon 0.2: the spacing is 2, and the steps 2 and 2.1
            // lie within 0.2 of it, so 2 is returned. A descending run such as {6, 4, 2} returns
            // -2.
            final double spacing = values[startIndex + 1] - values[startIndex];
            for (int i = startIndex + 2; i < startIndex + count; i++) {
                if (!(Math.abs(values[i] - values[i - 1] - spacing) <= epsilon)) {
                    return -1d;
                }
            }
            return spacing;
        }

        /**
         * NaN values never win, so they are skipped. An empty range gives -Float.MAX_VALUE.
         */
        @Override
        public float maximum(float[] values, int startIndex, int count) {
            // The start is -Float.MAX_VALUE, not negative infinity, so a range holding only
            // negative infinities also returns -Float.MAX_VALUE.
            float max = -Float.MAX_VALUE;
            for (int i = startIndex; i < startIndex + count; i++) {
                if (values[i] > max) max = values[i];
            }
            return max;
        }

        /**
         * Example with length 5 and head 2: logical 0 maps to slot 3, 1 to 4, 2 to 0, and 4 to 2,
         * the newest. Any negative head returns index unchanged.
         */
        private static int toPhysicalIndex(int index, int head, int length) {
            return head < 0 ? index : (head + 1 + index) % length;
        }

        /**
         * signedDistance is value minus the item. Returns how far an item lies for the mode, or
         * Double.MAX_VALUE when it lies on the wrong side.
         */
        private static double distance(double signedDistance, SearchMode searchMode) {
            // Example with value 5: item 3 gives a signed distance of 2, scored 2 by RoundDown and
            // Nearest and MAX by RoundUp. Item 7 gives -2, scored 2 by RoundUp and Nearest. An
            // equal item scores 0 in every mode.
            switch (searchMode) {
                case Exact:
                    return signedDistance == 0d ? 0d : Double.MAX_VALUE;
                case RoundDown:
                    return signedDistance >= 0d ? signedDistance : Double.MAX_VALUE;
                case RoundUp:
                    return signedDistance <= 0d ? -signedDistance : Double.MAX_VALUE;
                case Nearest:
                default:
                    // signedDistance == signedDistance is false only for NaN, which is scored as
                    // unreachable.
                    return signedDistance == signedDistance ? Math.abs(signedDistance) : Double.MAX_VALUE;
            }
        }

        /**
         * low and high are where the binary search stopped, with high = low - 1. RoundDown and
         * RoundUp clamp into first through last, so value 5 in {10, 20, 30} rounds down to index 0
         * and value 35 rounds up to index 2.
         */
        private static int searchNotFound(int first, int last, int low, int high, boolean lowerIsNearer, SearchMode searchMode) {
            switch (searchMode) {
                case Exact:
                    return -1;
                case RoundDown:
                    return Math.max(high, first);
                case RoundUp:
                    return Math.min(low, last);
                case Nearest:
                default:
                    // Past either end there is only one neighbour, and lowerIsNearer was computed
                    // as false there, so these checks must come before it is read.
                    if (high < first) return first;
                    if (low > last) return last;
                    return lowerIsNearer ? high : low;
            }
        }
    }
}
