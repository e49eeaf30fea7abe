/*
 * Applies and removes a style on targets of one declared type, each time inside the target's own
 * update suspension. It also keeps a per-target map of property values that subclasses write with
 * putPropertyValue and read with getPropertyValue. A target's map is created by applyStyle before
 * applyStyleInternal runs, and it is cleared and dropped only after discardStyleInternal finishes.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.core.utility.Guard;

import java.util.HashMap;

public abstract class StyleBase implements IStyle {
	private final Class styleableObjectType;
	
	/**
	 * Keyed by target object; each value is a map from property name to the stored value.
	 */
	private final HashMap propertyValuesByTarget = new HashMap();
	
	protected StyleBase(final Class styleableObjectType) {
		this.styleableObjectType = styleableObjectType;
	}

	@Override
	public final Class getStyleableObjectType() {
		return this.styleableObjectType;
	}
	
	@Override
	public void applyStyle(final Object object) {
		this.applyStyle((ISuspendable) object);
	}
	
	public final void applyStyle(final ISuspendable suspendable) {
		// The map is created before suspending so that putPropertyValue works inside
		// applyStyleInternal. A second apply on the same target keeps the existing map.
		HashMap map = (HashMap) this.propertyValuesByTarget.get(suspendable);
		if (map == null) {
			map = new HashMap();
			this.propertyValuesByTarget.put(suspendable, map);
		}
		
		final IDisposable suspender = suspendable.suspendUpdates();
			
		try {
			// The finally block disposes the suspender even if the type check or
			// applyStyleInternal throws.
			applyStyleInternal((ISuspendable) Guard.instanceOf(suspendable, this.styleableObjectType));
		}
		finally {
			suspender.dispose();
		}
	}
	
	@Override
	public void discardStyle(final Object object) {
		this.discardStyle((ISuspendable) object);
	}
	
	public final void discardStyle(final ISuspendable suspendable) {
		final IDisposable suspender = suspendable.suspendUpdates();
		
		try {
			discardStyleInternal((ISuspendable) Guard.instanceOf(suspendable, this.styleableObjectType));
		}
		finally {
			suspender.dispose();
		}

		// Stored values stay readable during discardStyleInternal and are removed only afterwards.
		final HashMap map = (HashMap) this.propertyValuesByTarget.get(suspendable);
		if (map != null) {
			map.clear();
			this.propertyValuesByTarget.remove(suspendable);
		}
	}
	
	protected abstract void applyStyleInternal(final ISuspendable suspendable);
	
	protected abstract void discardStyleInternal(final ISuspendable suspendable);
	
	protected final void putPropertyValue(final ISuspendable suspendable, final String propertyName, final Object value) {
		// Precondition: the target has been through applyStyle and has not been discarded, because
		// only then does its map exist.
		final HashMap map = (HashMap) this.propertyValuesByTarget.get(suspendable);
		map.put(propertyName, value);
	}
	
	protected final Object getPropertyValue(final ISuspendable suspendable, final String propertyName, final Class objectClass) {
		Object result = null;
		
		// Returns null for a target without a map or for a name that was never stored.
		final HashMap map = (HashMap) this.propertyValuesByTarget.get(suspendable);
		if (map != null) {
			result = Guard.as(map.get(propertyName), objectClass);
		}
		
		return result;
	}
}
