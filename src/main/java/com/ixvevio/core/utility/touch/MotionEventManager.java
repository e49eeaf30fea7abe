/*
 * Connects motion event publishers to receivers. subscribe creates one MotionEventDispatcher per
 * receiver and registers it with the publisher. targetDispatchers maps each receiver to its
 * dispatcher, sourceTargets maps each publisher to its receivers, and both unsubscribe paths
 * update the two maps together. Group receivers also go into a static list, so dispatchers can
 * find peers that share a group name.
 */
package com.ixvevio.core.utility.touch;

import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MotionEventManager implements IMotionEventManager
{
    /**
     * Maps each publisher to its receivers. A publisher's entry is dropped when its last receiver
     * is unsubscribed or when unsubscribe(source) runs.
     */
    private HashMap sourceTargets;
    private HashMap targetDispatchers;
    // shared by all managers so that receivers in the same motion event group can find each other
    private static List groupReceivers;
    private List groupPeers;

    public MotionEventManager()
    {
        super();
        groupPeers = new ArrayList();
        sourceTargets = new HashMap();
        targetDispatchers = new HashMap();
    }

    static
    {
        groupReceivers = new ArrayList<>();
    }

    public void subscribe(IPublishMotionEvents source, IReceiveMotionEvents target)
    {
        Guard.notNull(source, "source is null");
        Guard.notNull(target, "target is null");
        // Removing any earlier registration first means a receiver has at most one dispatcher and
        // one publisher; subscribing it again moves it to the new publisher.
        unsubscribe(target);
        MotionEventDispatcher dispatcher = new MotionEventDispatcher(this, source, target);
        source.addMotionEventDispatcher(dispatcher);
        targetDispatchers.put(target, dispatcher);
        List targets = (List)sourceTargets.get(source);
        if (targets == null)
        {
            targets = new LinkedList();
            sourceTargets.put(source, targets);
        }
        targets.add(target);
        if (target instanceof IReceiveMotionEventGroup)
        {
            groupReceivers.add((IReceiveMotionEventGroup)target);
        }
    }

    public void unsubscribe(IPublishMotionEvents source)
    {
        List<IReceiveMotionEvents> targets = (List)sourceTargets.get(source);
        if (targets == null)
        {
            return;
        }
        Iterator<IReceiveMotionEvents> iterator = targets.iterator();
        while (iterator.hasNext())
        {
            IReceiveMotionEvents target = iterator.next();
            removeTarget(target);
        }
        sourceTargets.remove(source);
    }

    private void removeTarget(IReceiveMotionEvents target)
    {
        // Expects target to be registered; both callers take it from maps that subscribe fills
        // together.
        MotionEventDispatcher dispatcher = (MotionEventDispatcher)targetDispatchers.get(target);
        targetDispatchers.remove(target);
        dispatcher.source.removeMotionEventDispatcher(dispatcher);
        if (target instanceof IReceiveMotionEventGroup)
        {
            groupReceivers.remove(target);
        }
    }

    public void unsubscribe(IReceiveMotionEvents target)
    {
        MotionEventDispatcher dispatcher = (MotionEventDispatcher)targetDispatchers.get(target);
        if (dispatcher != null)
        {
            removeTarget(target);
            IPublishMotionEvents source = dispatcher.source;
            List targets= (List)sourceTargets.get(source);
            targets.remove(target);
            // Dropping the entry once the list is empty keeps sourceTargets free of empty lists.
            if (targets.isEmpty())
            {
                sourceTargets.remove(source);
            }
        }
    }

    static void raiseTouch(ModifierTouchEventArgs args, IReceiveMotionEvents target,
                           boolean isPrimary)
    {
        // A receiver is raised only when it is enabled and either accepts handled events or no
        // earlier receiver has marked the args handled. For example, after the master sets
        // isHandled, a peer whose getReceiveHandledEvents is false is skipped.
        if (target.getIsEnabled() && (target.getReceiveHandledEvents() || !args.isHandled))
        {
            IxveVioDebugLogger.instance().writeLine("MotionEventManager","Raising onTouchEvent on %s",target.getName());
            // isMaster is set for each receiver because the same args object passes through the
            // master and its peers.
            args.isMaster = isPrimary;
            target.onTouch(args);
        }
    }

    static void raiseGenericMotion(ModifierTouchEventArgs args, IReceiveMotionEvents target,
                                    boolean isPrimary)
    {
        if (target.getIsEnabled() && (target.getReceiveHandledEvents() || !args.isHandled))
        {
            IxveVioDebugLogger.instance().writeLine("MotionEventManager","Raising onGenericMotionEvent on %s",target.getName());
            args.isMaster = isPrimary;
            target.onGenericMotion(args);
        }
    }


    List findGroupPeers(IReceiveMotionEventGroup group)
    {
        // Clearing the shared buffer invalidates any list returned by the previous call. A null or
        // empty group name yields no peers. Otherwise the result holds every other group receiver,
        // from any manager, whose name is equal; the group itself is excluded by reference.
        groupPeers.clear();
        String groupName = group.getMotionEventGroup();
        if (groupName != null && !groupName.isEmpty())
        {
            Iterator iterator = groupReceivers.iterator();
            while (iterator.hasNext())
            {
                IReceiveMotionEventGroup receiver = (IReceiveMotionEventGroup)iterator.next();
                if (receiver != group)
                {
                    String receiverGroupName = receiver.getMotionEventGroup();
                    if (groupName.equals(receiverGroupName))
                    {
                        groupPeers.add(receiver);
                    }
                }
            }
        }
        return groupPeers;
    }
}
