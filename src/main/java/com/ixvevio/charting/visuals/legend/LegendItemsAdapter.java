/*
 * Holds the observable collection a legend displays and the factory that makes its item views, and
 * fans change notifications out to registered observers. Any change inside the current collection,
 * and any swap of the collection, triggers notifyDataSetChanged, while notifyDataSetUpdated is
 * sent only when called directly. Access to the observer list is synchronized on the list itself.
 */
package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.ArrayList;

public abstract class LegendItemsAdapter {

    private final ArrayList observers = new ArrayList();

    public final ILegendItemsFactory legendItemsFactory;

    private ObservableCollection dataSet;

    /**
     * Forwards every collection change, whatever its kind, as a full data-set change.
     */
    @SuppressWarnings("unchecked")
	private final ICollectionObserver collectionObserver = new ICollectionObserver<Object>() {
		@Override
		public void onCollectionChanged(final ObservableCollection<Object> sender, final CollectionChangedEventArgs<Object> args) {
			notifyDataSetChanged();
		}
	};

	protected LegendItemsAdapter(final ILegendItemsFactory legendItemsFactory) {
        this.legendItemsFactory = legendItemsFactory;
        // Starts with an empty collection, and since no observer is registered yet, the resulting
        // notification reaches nobody.
        this.setDataSet(new ObservableCollection());
    }

    public final void setDataSet(final ObservableCollection dataSet) {
        if (this.dataSet == dataSet) {
        	return;
		}
		if (null != this.dataSet) {
			this.dataSet.removeObserver(collectionObserver);
		}
		this.dataSet = dataSet;
		if (null != this.dataSet) {
			this.dataSet.addObserver(collectionObserver);
		}
		// Fires even when the new data set is null.
		notifyDataSetChanged();
	}

	public final ObservableCollection getDataSet() {
		return dataSet;
	}

	public final void notifyDataSetChanged() {
		synchronized (observers) {
			for (int i = 0, length = observers.size(); i < length; i++) {
				((IAdapterDataObserver) observers.get(i)).onDataSetChanged();
			}
		}
	}

	public final void notifyDataSetUpdated() {
		synchronized (observers) {
			for (int i = 0, length = observers.size(); i < length; i++) {
				((IAdapterDataObserver) observers.get(i)).onDataSetUpdated();
			}
		}
	}

	public final void registerAdapterDataObserver(final IAdapterDataObserver adapterDataObserver) {
		synchronized (observers) {
			// Duplicates are not filtered, so registering twice delivers each notification twice,
			// and unregister removes one occurrence.
			observers.add(adapterDataObserver);
        }
    }

    public final void unregisterAdapterDataObserver(final IAdapterDataObserver adapterDataObserver) {
        synchronized (observers) {
            observers.remove(adapterDataObserver);
        }
    }

    public interface IAdapterDataObserver {
        void onDataSetUpdated();

        void onDataSetChanged();
    }
}
