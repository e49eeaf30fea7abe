/*
 * Marker interface that groups theming, service lookup, attachment and invalidation for an
 * annotation holder; it adds no members of its own.
 */
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;

public interface IAnnotationContainer
  extends IThemeable, IServiceProvider, IAttachable, IInvalidatableElement
{}
