/*
 * Read-only ObservableCollection whose items mirror a source ObservableCollection, each produced
 * by projectionFunc at the same index. setSourceCollection unsubscribes from any previous source,
 * empties this list, fills it from the new source and subscribes. Afterwards onCollectionChanged
 * replays each source event onto this list. All public mutators throw, so changes come only
 * through the super calls made here, which still notify this collection's own observers.
 */
package com.ixvevio.core.observable;

import androidx.annotation.NonNull;

import com.ixvevio.core.common.Func1;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;

import java.util.Collection;
import java.util.List;

public final class ProjectionCollection<TSource, TResult>
        extends ObservableCollection<TResult>
        implements
        ICollectionObserver<TSource>
{
    private final Func1<TSource, TResult> projectionFunc;
    
    private ObservableCollection<TSource> sourceCollection;
    
    /**
     * Without a source the collection stays empty until setSourceCollection is called.
     */
    public ProjectionCollection(final Func1<TSource, TResult> projectionFunc)
    {
        Guard.notNull(projectionFunc, "projectionFunc");
        
        this.projectionFunc = projectionFunc;
    }
    
    public ProjectionCollection(final ObservableCollection<TSource> sourceCollection, final Func1<TSource, TResult> projectionFunc)
    {
        this(projectionFunc);
        
        this.setSourceCollection(sourceCollection);
    }
    
    public final void setSourceCollection(final ObservableCollection<TSource> newSourceCollection)
    {
        // Returning early when the same source is passed avoids rebuilding the list and keeps the
        // observer registered just once.
        if (this.sourceCollection == newSourceCollection)
        {
            return;
        }
        
        if (this.sourceCollection != null)
        {
            this.sourceCollection.removeObserver(this);
            
            // super.clear() is ObservableCollection's version, so observers of this collection get
            // a Reset event even though clear() here throws.
            super.clear();
        }
        
        this.sourceCollection = newSourceCollection;
        
        if (this.sourceCollection != null)
        {
            // The source is projected as a whole first and only then observed, so later events
            // apply to an index-aligned copy.
            List items = ListUtil.select(newSourceCollection, projectionFunc);
            super.addAll(items);
            
            this.sourceCollection.addObserver(this);
        }
    }

    public final ObservableCollection<TSource> getSourceCollection()
    {
        return this.sourceCollection;
    }
    
    @Override
    public void add(final int arg0, final TResult arg1)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
    
    @Override
    public boolean add(final TResult object)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
    
    @Override
    public boolean addAll(final int arg0, @NonNull final Collection<? extends TResult> arg1)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
    
    @Override
    public boolean addAll(@NonNull final Collection<? extends TResult> arg0)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
    
    @Override
    public void clear()
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
    
    @Override
    public TResult remove(int arg0)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
    
    @Override
    public boolean remove(final Object object)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
    
    @Override
    public boolean removeAll(@NonNull final Collection<?> arg0)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
    
    @Override
    public boolean retainAll(@NonNull Collection<?> arg0)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException("This collection is read only");
    }

    @Override
    public TResult set(int index, TResult object)
    {
        throw new UnsupportedOperationException("This collection is read only");
    }
    
    @Override
    public void onCollectionChanged(final ObservableCollection<TSource> collection, final CollectionChangedEventArgs<TSource> e)
    {
        // Each case relies on this list staying index-aligned with the source, since positions
        // from the event are used unchanged.
        switch (e.getAction()) {
            case Add: {
                List items = ListUtil.select(e.getNewItems(), projectionFunc);
                super.addAll(e.getNewIndex(), items);
                break;
            }
            case Remove: {
                int start = e.getOldIndex();
                // Removal spans as many items as the source dropped, e.g. oldIndex 3 with two old
                // items removes indices 3 and 4.
                int end = start + e.getOldItems().size();
                super.removeRange(start, end);
                break;
            }
            case Replace: {
                // Only the first new item is projected, matching ObservableCollection.set, which
                // reports one item and stores its position in oldIndex.
                TResult item = projectionFunc.func(e.getNewItems().get(0));
                super.set(e.getOldIndex(), item);
                break;
            }
            case Reset: {
                super.clear();
                break;
            }
            default:
                break;
        }
    }
}
