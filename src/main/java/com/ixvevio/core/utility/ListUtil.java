/*
 * Query helpers over java.util.List that walk the list by index with its size read once, taking a
 * Predicate or Func1 from com.ixvevio.core.common. Lookups return null where nothing matches, and
 * the first and single variants turn that null into UnsupportedOperationException.
 */
package com.ixvevio.core.utility;

import com.ixvevio.core.common.Func1;
import com.ixvevio.core.common.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * An empty list yields null, which cannot be told apart from a list whose first element is
     * null.
     */
    public static <T> T firstOrDefault(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The size is read once, so a predicate that changes the list makes the loop miss appended
     * items or run past the end.
     */
    public static <T> T firstOrDefault(List<T> list, Predicate<T> predicate) {
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            T item = list.get(i);
            if (predicate.select(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Throws for an empty list and also when the first element is null, since null is how
     * firstOrDefault signals no match.
     */
    public static <T> T first(List<T> list) {
        T item = ListUtil.firstOrDefault(list);
        if (item != null) {
            return item;
        }
        throw new UnsupportedOperationException("There is no match");
    }

    public static <T> T first(List<T> list, Predicate<T> predicate) {
        T item = ListUtil.firstOrDefault(list, predicate);
        if (item != null) {
            return item;
        }
        throw new UnsupportedOperationException("There is no match");
    }

    /**
     * Throws on the second match found; a null result marks nothing found yet, so matching null
     * elements do not count toward that check.
     */
    public static <T> T singleOrDefault(List<T> list, Predicate<T> predicate) {
        T result = null;
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            T item = list.get(i);
            if (predicate.select(item)) {
                if (result == null) {
                    result = item;
                } else {
                    throw new UnsupportedOperationException("There is more than on element");
                }
            }
        }
        return result;
    }

    public static <T> T single(List<T> list, Predicate<T> predicate) {
        T item = ListUtil.singleOrDefault(list, predicate);
        if (item != null) {
            return item;
        }
        throw new UnsupportedOperationException("There is no match");
    }

    public static <T> boolean any(List<T> list, Predicate<T> predicate) {
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            if (predicate.select(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for an empty list, as no element can fail; any, by contrast, returns false there.
     */
    public static <T> boolean all(List<T> list, Predicate<T> predicate) {
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            if (!predicate.select(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new ArrayList in source order and leaves the source list untouched.
     */
    public static <T> List<T> where(List<T> list, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            T item = list.get(i);
            if (predicate.select(item)) {
                result.add(item);
            }
        }

        return result;
    }

    public static <T> int count(List<T> list, Predicate<T> predicate) {
        int result = 0;
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            if (predicate.select(list.get(i))) {
                result++;
            }
        }

        return result;
    }

    /**
     * The output has the same size and order as the input, and its capacity is set to count up
     * front.
     */
    public static <TSource, TResult> List<TResult> select(List<TSource> list, Func1<TSource, TResult> func) {
        final int count = list.size();
        List<TResult> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            result.add(func.func(list.get(i)));
        }

        return result;
    }

    /**
     * The duplicate test uses contains, so equals decides, and each call costs one scan of the
     * list.
     */
    public static <T> void safeAdd(List<T> list, T item) {
        if (!list.contains(item)) {
            list.add(item);
        }
    }
}
