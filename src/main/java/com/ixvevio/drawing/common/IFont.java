/*
 * A disposable font that measures text into a supplied Rect.
 */
package com.ixvevio.drawing.common;

import android.graphics.Rect;

import com.ixvevio.core.framework.IDisposable;

public interface IFont extends IDisposable {
	void measureText(String text, Rect bounds);
}
