/*
 * Runs the same edit, min-max, search and parcel steps on a plain and a smart list from
 * SciListFactory, for every element type in Values.TYPES. Results are compared with lists built by
 * Values. The smart list is also checked for its sorted flag and for findIndex under each search
 * mode.
 */
package com.ixvevio.data.model;

import static com.ixvevio.data.model.Values.array;
import static com.ixvevio.data.model.Values.list;
import static com.ixvevio.data.model.Values.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvevio.data.numerics.SearchMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SciListTest {
    @Test
    public void listsOfEveryTypeEditSearchAndParcel() throws Exception {
        for (Class type : Values.TYPES) {
            for (ISciList list : new ISciList[] {SciListFactory.create(type, 0), SciListFactory.createSmart(type, 2)}) {
                list.add(of(type, 10));
                list.add(of(type, 30));
                list.add(1, of(type, 20));
                list.addRange(array(type, 40, 50, 60));
                list.addRange(0, array(type, 0, 5));
                assertEquals(of(type, 5), list.set(1, of(type, 7)));
                list.remove(1);
                // After inserting at both ends, replacing 5 with 7 and removing it, the list is 0,
                // 10, 20, 30, 40, 50, 60; removing from index 5 with a count of 2 drops 50 and 60.
                list.removeRange(5, 2);
                assertEquals(type.getSimpleName(), list(type, 0, 10, 20, 30, 40), new ArrayList(list));

                assertEquals(of(type, 0), list.getMinimum());
                assertEquals(of(type, 40), list.getMaximum());
                final IRange range = RangeFactory.newRange(type);
                // The bounds 1 and 3 cover only items 1 and 2, which are 10 and 20, so the end
                // bound is exclusive.
                list.getMinMax(1, 3, range);
                assertEquals(of(type, 10), range.getMin());
                assertEquals(of(type, 20), range.getMax());

                if (list instanceof ISmartList) {
                    final ISmartList smart = (ISmartList) list;
                    assertTrue(smart.isDataSortedAscending());
                    assertEquals(2, smart.findIndex(of(type, 20), SearchMode.Exact));
                    assertEquals(-1, smart.findIndex(of(type, 25), SearchMode.Exact));
                    // 26 is nearer to 30 at index 3; rounding 26 down gives 20 at index 2, and
                    // rounding 24 up gives 30 at index 3.
                    assertEquals(3, smart.findIndex(of(type, 26), SearchMode.Nearest));
                    assertEquals(2, smart.findIndex(of(type, 26), SearchMode.RoundDown));
                    assertEquals(3, smart.findIndex(of(type, 24), SearchMode.RoundUp));
                    // Putting 5 between 20 and 40 breaks the order, so set must clear the sorted
                    // flag; setRange below is held to the same rule.
                    list.set(3, of(type, 5));
                    assertFalse(type.getSimpleName(), smart.isDataSortedAscending());
                    final ISmartList ranged = SciListFactory.createSmart(type, 2);
                    ranged.addRange(array(type, 0, 10, 20));
                    ranged.setRange(1, array(type, 30));
                    assertFalse(type.getSimpleName(), ranged.isDataSortedAscending());
                }

                final Object copy = Values.parcelRoundTrip(list);
                assertEquals(list.getClass(), copy.getClass());
                assertEquals(list, copy);
            }
        }
    }
}
