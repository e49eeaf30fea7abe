/*
 * Sorts drawing callbacks into four fixed layers, keyed 0 to 3, so callers can queue work into a
 * chosen layer and have it replayed in a set order. Each layer keeps its actions in the order they
 * were added, and the outer onDraw replays layer 0 fully, then 1, 2 and 3. Dispose empties every
 * layer's queue.
 */
package com.ixvevio.charting.visuals.rendering;

import android.util.SparseArray;

import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;

import java.util.ArrayList;

public final class RenderOperationLayers extends DisposableBase implements IDrawable {

    /**
     * Keys are exactly the indices 0 to 3 filled in by the constructor, and no method adds or
     * removes keys.
     */
    private final SparseArray<RenderOperationLayers.RenderOperationLayer> layers;

    public RenderOperationLayers() {
        layers = new SparseArray<>();
        layers.put(0, new RenderOperationLayer());
        layers.put(1, new RenderOperationLayer());
        layers.put(2, new RenderOperationLayer());
        layers.put(3, new RenderOperationLayer());
    }

    /**
     * SparseArray.get returns null for an absent key, so any index outside 0 to 3 yields null.
     */
    public RenderOperationLayer get(int layer) {
        return layers.get(layer);
    }

    /**
     * Clears each layer's actions but keeps the four layer objects in the map.
     */
    @Override public void dispose() {
        for (int i = 0, size = layers.size(); i < size; i++) {
            layers.valueAt(i).dispose();
        }
    }

    // The layers are drawn in index order, 0 to 3.
    @Override public void onDraw(IRenderContext2D ctx, IAssetManager2D unitConversionContext) {
        get(0).onDraw(ctx, unitConversionContext);
        get(1).onDraw(ctx, unitConversionContext);
        get(2).onDraw(ctx, unitConversionContext);
        get(3).onDraw(ctx, unitConversionContext);
    }

    public static final class RenderOperationLayer extends DisposableBase implements IDrawable {

        /**
         * Actions run in the order they were added, and an action added twice runs twice.
         */
        private final ArrayList<Action2<IRenderContext2D, IAssetManager2D>> actions;

        public RenderOperationLayer() {
            actions = new ArrayList<>();
        }

        public void enqueue(Action2<IRenderContext2D, IAssetManager2D> action) {
            actions.add(action);
        }

        @Override public void dispose() {
            actions.clear();
        }

        @Override
        public void onDraw(IRenderContext2D ctx, IAssetManager2D unitConversionContext) {
            // The size is read once before the loop, so actions enqueued while this layer is
            // drawing are not run in the same pass.
            for (int i = 0, size = actions.size(); i < size; i++) {
                actions.get(i).execute(ctx, unitConversionContext);
            }
        }
    }
}
