/*
 * Checks ObservableCollection change events and ProjectionCollection, a read-only view that maps
 * each source item through a function. The projection repeats each source change as the same event
 * over mapped items. The Recorder flattens each event into its action, old and new items, and
 * indices, so whole event sequences can be compared. Other tests cover switching or clearing a
 * projection's source and range removal through subList. They also cover observer rules: a
 * throwing observer keeps later observers from hearing a change, and an observer added twice hears
 * each change once.
 */
package com.ixvevio.core.observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvevio.core.common.Func1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObservableCollectionTest {
    /**
     * Records each change as "Action old->new @oldIndex/newIndex", copying the reused args.
     */
    private static final class Recorder<T> implements ICollectionObserver<T> {
        final List<String> events = new ArrayList<>();

        @Override
        public void onCollectionChanged(ObservableCollection<T> collection, CollectionChangedEventArgs<T> e) {
            events.add(e.getAction() + " " + e.getOldItems() + "->" + e.getNewItems() + " @" + e.getOldIndex() + "/" + e.getNewIndex());
        }
    }

    /**
     * Maps 3 to "#3"; the projection assertions compare against these strings.
     */
    private static final Func1<Integer, String> TO_TEXT = new Func1<Integer, String>() {
        @Override
        public String func(Integer src) {
            return "#" + src;
        }
    };

    @Test
    public void collectionsReportChangesAndProjectionFollowsItsSource() {
        final ObservableCollection<Integer> source = new ObservableCollection<>(Arrays.asList(1, 2));
        final ProjectionCollection<Integer, String> projection = new ProjectionCollection<>(source, TO_TEXT);
        final Recorder<Integer> sourceEvents = new Recorder<>();
        final Recorder<String> projectionEvents = new Recorder<>();
        source.addObserver(sourceEvents);
        projection.addObserver(projectionEvents);
        assertEquals(Arrays.asList("#1", "#2"), projection);

        // Trace from [1,2]: adding 3 at index 2 gives [1,2,3]. Inserting 0 at index 0 gives
        // [0,1,2,3]. Removing the value 2 from index 2 gives [0,1,3]. Replacing index 1 with 5
        // gives [0,5,3]. In the recorded events, -1 marks an index that the action does not use.
        source.add(3);
        source.add(0, 0);
        // Integer.valueOf selects remove(Object); a bare 2 would call remove(int) and drop the
        // item at index 2.
        source.remove(Integer.valueOf(2));
        source.set(1, 5);
        assertEquals(Arrays.asList(0, 5, 3), source);
        assertEquals(Arrays.asList("#0", "#5", "#3"), projection);
        // clear is reported as one Reset event carrying every removed item, not as one Remove per
        // item.
        source.clear();

        assertEquals(Arrays.asList(
                "Add []->[3] @-1/2",
                "Add []->[0] @-1/0",
                "Remove [2]->[] @2/-1",
                "Replace [1]->[5] @1/-1",
                "Reset [0, 5, 3]->[] @-1/-1"), sourceEvents.events);
        assertEquals(Arrays.asList(
                "Add []->[#3] @-1/2",
                "Add []->[#0] @-1/0",
                "Remove [#2]->[] @2/-1",
                "Replace [#1]->[#5] @1/-1",
                "Reset [#0, #5, #3]->[] @-1/-1"), projectionEvents.events);
        assertTrue(projection.isEmpty());
    }

    @Test
    public void projectionIsReadOnlyAndSwitchesSources() {
        final ObservableCollection<Integer> first = new ObservableCollection<>(Arrays.asList(1));
        final ObservableCollection<Integer> second = new ObservableCollection<>(Arrays.asList(7, 8));
        final ProjectionCollection<Integer, String> projection = new ProjectionCollection<>(first, TO_TEXT);
        try {
            // Writes to the projection are refused; only its source can change it.
            projection.add("#9");
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        // After the switch, adding to the old source no longer reaches the projection, which now
        // shows the new source's items.
        projection.setSourceCollection(second);
        first.add(2);
        assertEquals(Arrays.asList("#7", "#8"), projection);
        // A null source leaves the projection empty.
        projection.setSourceCollection(null);
        assertTrue(projection.isEmpty());
    }

    @Test
    public void rangeRemovalAndObserverRules() {
        final ObservableCollection<Integer> items = new ObservableCollection<>(Arrays.asList(1, 2, 3, 4));
        final ProjectionCollection<Integer, String> projection = new ProjectionCollection<>(items, TO_TEXT);
        final ICollectionObserver<Integer> failing = new ICollectionObserver<Integer>() {
            @Override
            public void onCollectionChanged(ObservableCollection<Integer> collection, CollectionChangedEventArgs<Integer> e) throws Exception {
                throw new Exception("observer fails");
            }
        };
        final Recorder<Integer> late = new Recorder<>();
        items.addObserver(failing);
        items.addObserver(late);
        items.addObserver(late);

        // a failing observer keeps the later ones from hearing the change
        items.subList(1, 3).clear();
        // The projection, created before the failing observer was added, still reflects the
        // removal of 2 and 3, while late records nothing.
        assertEquals(Arrays.asList("#1", "#4"), projection);
        assertTrue(late.events.isEmpty());

        items.removeObserver(failing);
        // Adding an empty list raises no event, as the two recorded entries below show.
        items.addAll(new ArrayList<Integer>());
        items.removeAll(Arrays.asList(1, 4));
        assertTrue(projection.isEmpty());
        // removeAll reports one Remove per item: 4 at index 1 of [1,4] first, then 1 at index 0.
        // late was added twice but hears each change once.
        assertEquals(Arrays.asList("Remove [4]->[] @1/-1", "Remove [1]->[] @0/-1"), late.events);
    }
}
