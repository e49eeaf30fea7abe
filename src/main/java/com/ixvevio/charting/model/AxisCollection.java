/*
 * Observable list of axes that keeps a single axis flagged primary after every change, whenever
 * any axis exists. It also finds axes by ID. The constructors register the observer and promote
 * the first axis if none is primary yet. getAxisById throws on duplicate IDs, and its two-argument
 * form can also throw when nothing matches.
 */
package com.ixvevio.charting.model;

import androidx.annotation.Nullable;

import com.ixvevio.charting.utility.Predicates;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.ListUtil;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class AxisCollection extends ObservableCollection<IAxis> {
    /**
     * Picks the primary after a change: a primary among the added axes wins, else an existing
     * primary is kept, else the first axis is promoted. The flag is then cleared on every other
     * axis. Example: adding primary B to [A(primary)] leaves B primary and A cleared. An empty
     * list ends with nothing to flag.
     */
    private final ICollectionObserver<IAxis> primaryAxisObserver = new ICollectionObserver<IAxis>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IAxis> sender, CollectionChangedEventArgs<IAxis> args) {
            IAxis newPrimaryAxis = null;
            List<IAxis> newAxes = args.getNewItems();

            if (newAxes != null) {
                newPrimaryAxis = ListUtil.firstOrDefault(newAxes, Predicates.PRIMARY_AXIS_PREDICATE);
            }

            if (newPrimaryAxis == null) {
                IAxis primaryAxis = getPrimaryAxis();
                if (primaryAxis != null) {
                    newPrimaryAxis = primaryAxis;
                } else {
                    IAxis firstAxis = ListUtil.firstOrDefault(sender);

                    if (firstAxis != null) {
                        firstAxis.setIsPrimaryAxis(true);
                    }
                    newPrimaryAxis = firstAxis;
                }
            }

            for (IAxis axis : sender) {
                if (axis != newPrimaryAxis)
                    axis.setIsPrimaryAxis(false);
            }
        }
    };

    public AxisCollection() {
        super();

        ensurePrimaryAxis();
    }

    public AxisCollection(Collection<IAxis> collection) {
        super(collection);

        ensurePrimaryAxis();
    }

    protected final IAxis getPrimaryAxis() {
        return ListUtil.firstOrDefault(this, Predicates.PRIMARY_AXIS_PREDICATE);
    }

    protected final boolean hasPrimaryAxis() {
        return ListUtil.any(this, Predicates.PRIMARY_AXIS_PREDICATE);
    }

    /**
     * Returns null for an empty collection, and otherwise the axis with ID DefaultAxisId or null
     * if none matches; duplicate IDs still throw.
     */
    @Nullable
    public final IAxis getDefault() {
        IAxis result = null;

        if (size() > 0) {
            result = getAxisById("DefaultAxisId", false);
        }

        return result;
    }

    /**
     * Objects.equals lets a null id match axes whose ID is null. An UnsupportedOperationException
     * from singleOrDefault is rethrown with a message naming the repeated ID.
     */
    @Nullable
    public IAxis getAxisById(final String id) {
        IAxis result = null;

        try {
            result = ListUtil.singleOrDefault(this, new Predicate<IAxis>() {
                final String axisId = id;
                @Override
                public boolean select(IAxis value) {
                    return matchesAxisId(value);
                }

                public boolean matchesAxisId(IAxis item) {
                    return Objects.equals(item.getAxisId(), axisId);
                }
            });
        } catch (UnsupportedOperationException ex) {
            String msg = String.format("AxisCollection.getAxisById('%s') returned more than one axis with the ID=%s. Please check you have assigned correct axis Ids when you have multiple axes in IxveVio", id, id);

            throw new UnsupportedOperationException(msg);
        }

        return result;
    }

    /**
     * Adds an optional not-found check on top of getAxisById(String); duplicate IDs throw either
     * way.
     */
    public IAxis getAxisById(final String id, boolean throwOnNotFound) {
        IAxis result = getAxisById(id);

        if (throwOnNotFound && result == null) {
            String msg = String.format("AxisCollection.getAxisById('%s') returned no axis with ID=%s. Please check you have added an axis with this Id to the AxisCollection",
                    id, id);

            throw new UnsupportedOperationException(msg);
        }

        return result;
    }

    /**
     * Removing the observer before adding it stops repeated calls from registering it twice.
     * Constructor items never pass through the observer, so the first axis is promoted here unless
     * one is already primary. An empty list is left alone.
     */
    private void ensurePrimaryAxis() {
        removeObserver(primaryAxisObserver);
        addObserver(primaryAxisObserver);

        IAxis firstAxis = ListUtil.firstOrDefault(this);
        if (hasPrimaryAxis() || firstAxis == null) {
            return;
        }

        firstAxis.setIsPrimaryAxis(true);
    }
}
