/*
 * Base class for disposable objects, plus static helpers that dispose one object or every element
 * of a list, sparse array or map. The helpers skip null elements and empty the container
 * afterwards.
 */
package com.ixvevio.core.framework;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public abstract class DisposableBase implements IDisposable {
    public abstract void dispose();

    /**
     * Gives subclasses a close method that simply runs dispose.
     */
    public final void close() {
        dispose();
    }

    public static void tryDispose(final IDisposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public static void tryDispose(@NonNull final List disposables) {
        for (int i = 0, size = disposables.size(); i < size; i++) {
            // Each element is cast to IDisposable, so any other element type throws
            // ClassCastException. If a dispose throws, later elements are left undisposed and the
            // container is not cleared.
            tryDispose((IDisposable) disposables.get(i));
        }
        disposables.clear();
    }

    public static void tryDispose(@NonNull final SparseArray disposables) {
        for (int i = 0, size = disposables.size(); i < size; i++) {
            tryDispose((IDisposable) disposables.valueAt(i));
        }
        disposables.clear();
    }

    public static void tryDispose(@NonNull final Map disposables) {
        for (Object disposable : disposables.values()) {
            tryDispose((IDisposable) disposable);
        }
        disposables.clear();
    }
}
