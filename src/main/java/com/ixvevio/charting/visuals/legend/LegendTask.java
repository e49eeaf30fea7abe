/*
 * Base for the legend's posted tasks, fixing the holder and adapter each task acts on.
 */
package com.ixvevio.charting.visuals.legend;

abstract class LegendTask implements Runnable {

	final ItemsHolder holder;
	final LegendItemsAdapter adapter;

	LegendTask(ItemsHolder holder, LegendItemsAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}
}
