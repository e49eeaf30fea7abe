/*
 * Checks SmartProperty's two kinds of value. A strong value overrides any weak one, and setting a
 * value equal to the current one notifies nothing. A property built over a source follows that
 * source until it is given a strong value of its own. Every listener writes "name:old->new" into
 * the shared changes list, so both the values and the order of notifications are asserted.
 */
package com.ixvevio.core.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmartPropertyTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in each test.
     */
    private final List<String> changes = new ArrayList<>();

    private SmartProperty.IPropertyChangeListener recorder(final String name) {
        return new SmartProperty.IPropertyChangeListener() {
            @Override
            public void onPropertyChanged(Object oldValue, Object newValue) {
                changes.add(name + ":" + oldValue + "->" + newValue);
            }
        };
    }

    @Test
    public void strongValueWinsOverWeakAndOnlyChangesNotify() {
        final SmartProperty<String> property = new SmartProperty<>(recorder("p"), "initial");
        // Trace: initial->theme notifies, and the repeated theme changes nothing. user notifies.
        // theme2 stays hidden behind the strong user, and the repeated user changes nothing.
        property.setWeakValue("theme");
        property.setWeakValue("theme");
        property.setStrongValue("user");
        property.setWeakValue("theme2");
        property.setStrongValue("user");

        assertEquals("user", property.getValue());
        assertEquals(Arrays.asList("p:initial->theme", "p:theme->user"), changes);

        final SmartPropertyDouble number = new SmartPropertyDouble(new SmartPropertyDouble.IPropertyChangeListener() {
            @Override
            public void onPropertyChanged(double oldValue, double newValue) {
                changes.add("d:" + oldValue + "->" + newValue);
            }
        });
        number.setWeakValue(0d);
        number.setStrongValue(2d);
        number.setWeakValue(3d);
        assertEquals(2d, number.getValue(), 0d);
        // Entry 2 follows the two string entries. The weak 0.0 adds no entry, and the weak 3.0 is
        // hidden by the strong 2.0, which leaves three entries in all.
        assertEquals("d:0.0->2.0", changes.get(2));
        assertEquals(3, changes.size());
    }

    @Test
    public void boundPropertyFollowsItsSourceUntilGivenAStrongValue() {
        final SmartProperty<Integer> source = new SmartProperty<>(recorder("source"), 1);
        final SmartProperty<Integer> bound = new SmartProperty<>(source, recorder("bound"));
        assertEquals(Integer.valueOf(1), bound.getValue());

        source.setStrongValue(2);
        bound.setStrongValue(5);
        source.setStrongValue(3);

        assertEquals(Integer.valueOf(5), bound.getValue());
        // For the same change, the bound listener fires before the source's own listener. Once
        // bound holds its strong 5, the source's move to 3 reaches only the source listener.
        assertEquals(Arrays.asList("bound:1->2", "source:1->2", "bound:2->5", "source:2->3"), changes);
    }
}
