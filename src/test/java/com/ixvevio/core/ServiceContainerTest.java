/*
 * Checks service lookup in a child container. The child answers from its own entries first and
 * falls back to the parent it is attached to. Detaching removes that fallback. A null registration
 * in the child does not hide the parent's service, and attaching to a null parent throws
 * IllegalArgumentException.
 */
package com.ixvevio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ServiceContainerTest {
    @Test
    public void registersLooksUpAndFallsBackToTheParentWhileAttached() {
        final ServiceContainer parent = new ServiceContainer();
        parent.registerService(String.class, "parent");
        parent.registerService(Integer.class, 1);

        final AttachableServiceContainer child = new AttachableServiceContainer();
        child.registerService(Integer.class, 2);
        // Before it is attached, the child cannot see the parent's String.
        assertFalse(child.hasService(String.class));

        child.attachTo(parent);
        assertTrue(child.isAttached());
        final String fromParent = child.getService(String.class);
        assertEquals("parent", fromParent);
        // The child's own Integer 2 wins over the parent's 1.
        assertEquals(Integer.valueOf(2), child.getService(Integer.class));

        child.detach();
        // Once detached, the String lookup returns null instead of reaching the parent.
        assertNull(child.getService(String.class));
        parent.deregisterService(String.class);
        assertFalse(parent.hasService(String.class));
    }

    @Test
    public void nullRegistrationFallsThroughAndNullParentIsRejected() {
        final ServiceContainer parent = new ServiceContainer();
        final Object service = new Object();
        parent.registerService(Object.class, service);
        final AttachableServiceContainer child = new AttachableServiceContainer();
        // A null registration counts as no entry, so after attaching, the lookup falls through to
        // the parent's object.
        child.registerService(Object.class, null);
        child.attachTo(parent);
        assertSame(service, child.getService(Object.class));

        try {
            child.attachTo(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
