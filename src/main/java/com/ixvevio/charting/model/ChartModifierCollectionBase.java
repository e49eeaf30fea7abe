/*
 * Manages the attach lifecycle of a list of chart modifiers. attachTo stores the service container
 * and attaches every current modifier. When asked, it also subscribes each modifier to the motion
 * event manager for the parent surface. An observer attaches modifiers added while attached and
 * detaches removed ones, and detach undoes all of it and clears the stored state.
 */
package com.ixvevio.charting.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.charting.modifiers.IChartModifierBase;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.touch.IMotionEventManager;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ChartModifierCollectionBase extends ObservableCollection<IChartModifierBase> implements IServiceProvider,
    IAttachable {
  protected IIxveVioSurfaceBase parentSurface;

  private IServiceContainer services;
  boolean attached = false;
  private boolean eventsSubscribed = false;
  /**
   * Removed modifiers are always detached, but added ones are attached only while the collection
   * is attached; otherwise they wait for the next attachTo.
   */
  private ICollectionObserver<IChartModifierBase> observer =
      new ICollectionObserver<IChartModifierBase>() {
        @Override
        public void onCollectionChanged(ObservableCollection<IChartModifierBase> sender,
            CollectionChangedEventArgs<IChartModifierBase> args) {
          List<IChartModifierBase> oldItems = args.getOldItems();
          List<IChartModifierBase> newItems = args.getNewItems();
          if (oldItems != null) {
            detachModifiers(oldItems);
          }

          if (newItems != null && attached) {
            attachModifiers(newItems);
          }
        }
      };

  /**
   * Items passed here reach the list before the observer is registered, so they get attached only
   * by attachTo.
   */
  protected ChartModifierCollectionBase(Collection<IChartModifierBase> collection) {
    super(collection);
    addObserver(observer);
  }

  protected ChartModifierCollectionBase() {
    this(Collections.<IChartModifierBase>emptyList());
  }

  @Nullable
  @Override
  public IServiceContainer getServices() {
    return services;
  }

  @Override public final void attachTo(@NonNull IServiceContainer services) {
    attachTo(services, true);
  }

  /**
   * State is set before attachModifiers because it reads services and eventsSubscribed for every
   * modifier.
   */
  public void attachTo(@NonNull IServiceContainer services, boolean subscribeEvents) {
    this.services = services;
    this.attached = true;
    this.eventsSubscribed = subscribeEvents;
    attachModifiers(this);
  }

  @Override
  public void detach() {
    // Modifiers are detached first, while services and eventsSubscribed are still set, because
    // detachModifiers needs both to unsubscribe motion events.
    detachModifiers(this);
    this.parentSurface = null;
    this.services = null;
    this.attached = false;
    this.eventsSubscribed = false;
  }

  @Override
  public final boolean isAttached() {
    return attached;
  }

  private void attachModifiers(Collection<IChartModifierBase> modifiers) {

    for (IChartModifierBase m : modifiers) {
      m.attachTo(services);
      if (eventsSubscribed) {
        IMotionEventManager motionEventManager = services.getService(IMotionEventManager.class);
        motionEventManager.subscribe(parentSurface, m);
      }
    }
  }

  /**
   * Reads services only when eventsSubscribed is true, so removing items before attachTo, when
   * services is still null, just calls detach on each.
   */
  final void detachModifiers(Collection<IChartModifierBase> modifiers) {
    for (IChartModifierBase m : modifiers) {
      if (eventsSubscribed) {
        IMotionEventManager motionEventManager = services.getService(IMotionEventManager.class);
        motionEventManager.unsubscribe(m);
      }
      m.detach();
    }
  }

  protected final boolean isSubscribedToEvents() {
    return eventsSubscribed;
  }
}
