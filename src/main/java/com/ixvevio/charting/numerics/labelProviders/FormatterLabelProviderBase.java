/*
 * Label provider that passes all formatting to one ILabelFormatter and refreshes it from the axis
 * in update.
 */
package com.ixvevio.charting.numerics.labelProviders;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FormatterLabelProviderBase extends LabelProviderBase
{
	private final ILabelFormatter formatter;

	/**
	 * update holds the write lock while the formatter is reconfigured. Format calls share the read
	 * lock, so they can run together but never during a reconfiguration.
	 */
	private final ReadWriteLock lock = new ReentrantReadWriteLock();

	protected FormatterLabelProviderBase(Class axisType, ILabelFormatter formatter)
	{
		super(axisType);
		this.formatter = formatter;
	}

	@Override
	public void update()
	{
		final Lock writeLock = lock.writeLock();

		writeLock.lock();
		try
		{
			formatter.update(axis);
		}
		finally
		{
			writeLock.unlock();
		}

		// Rebuilt after the formatter has its new settings, so the cached tick labels use them.
		updateFormattedTickLabelsFor(this);
	}

	@Override
	public CharSequence formatLabel(Comparable dataValue)
	{
		final Lock readLock = lock.readLock();

		readLock.lock();
		try
		{
			return formatter.formatLabel(dataValue);
		}
		finally
		{
			readLock.unlock();
		}
	}

	@Override
	public CharSequence formatCursorLabel(Comparable dataValue)
	{
		final Lock readLock = lock.readLock();

		readLock.lock();
		try
		{
			return formatter.formatCursorLabel(dataValue);
		}
		finally
		{
			readLock.unlock();
		}
	}
}
