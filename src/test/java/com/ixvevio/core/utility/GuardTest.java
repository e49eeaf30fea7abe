/*
 * Checks the argument checks in Guard and the match helpers in ListUtil, asserting the exception
 * class and, when one is given, its exact message. isTrue, notNull and argumentIsNotNan throw
 * IllegalArgumentException. instanceOf, instanceOfAndNotNull and argumentIsRealNumber throw
 * UnsupportedOperationException. ListUtil throws UnsupportedOperationException when a lookup finds
 * no match, or when single finds more than one.
 */
package com.ixvevio.core.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ixvevio.core.common.Predicate;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GuardTest {
    /**
     * Only RuntimeException is caught. The AssertionError from fail() is an Error, so it escapes
     * the catch and fails the test when nothing was thrown.
     */
    private static void assertThrows(Class<? extends RuntimeException> type, String message, Runnable action) {
        try {
            action.run();
            fail("expected " + type.getSimpleName());
        } catch (RuntimeException e) {
            // The class is compared exactly, so a subclass of the expected type fails the check.
            assertEquals(type, e.getClass());
            // A null message skips the message comparison.
            if (message != null) {
                assertEquals(message, e.getMessage());
            }
        }
    }

    @Test
    public void guardFailuresThrowTheirExceptions() {
        assertThrows(IllegalArgumentException.class, "flag", () -> Guard.isTrue(false, "flag"));
        assertThrows(IllegalArgumentException.class, "arg", () -> Guard.notNull(null, "arg"));
        assertThrows(UnsupportedOperationException.class, "Expected instance of Integer", () -> Guard.instanceOf("text", Integer.class));
        assertThrows(UnsupportedOperationException.class, "Expected non null instance of String", () -> Guard.instanceOfAndNotNull(null, String.class));
        assertThrows(UnsupportedOperationException.class, "Value NaN is not a real number", () -> Guard.argumentIsRealNumber(Double.NaN));
        // Infinity is also rejected as not real; its message is left unchecked.
        assertThrows(UnsupportedOperationException.class, null, () -> Guard.argumentIsRealNumber(Double.POSITIVE_INFINITY));
        assertThrows(IllegalArgumentException.class, "Value is Double.NaN", () -> Guard.argumentIsNotNan(Double.NaN));

        final String text = Guard.instanceOf("text", String.class);
        assertEquals("text", text);
        // as returns null, rather than throwing, when the value is not of the requested type.
        assertNull(Guard.as(1, String.class));
    }

    @Test
    public void listUtilRejectsMissingAndDuplicateMatches() {
        final Predicate<Integer> even = new Predicate<Integer>() {
            @Override
            public boolean select(Integer item) {
                return item % 2 == 0;
            }
        };
        final List<Integer> items = Arrays.asList(1, 2, 3, 4);
        final Integer firstEven = ListUtil.first(items, even);
        assertEquals(Integer.valueOf(2), firstEven);
        assertEquals(Arrays.asList(2, 4), ListUtil.where(items, even));

        // first with no predicate on an empty list fails with the same message as a failed match.
        assertThrows(UnsupportedOperationException.class, "There is no match", () -> ListUtil.first(Collections.<Integer>emptyList()));
        assertThrows(UnsupportedOperationException.class, "There is no match", () -> ListUtil.single(Arrays.asList(1, 3), even));
        // single fails here because two items match, 2 and 4.
        assertThrows(UnsupportedOperationException.class, null, () -> ListUtil.single(items, even));
    }
}
