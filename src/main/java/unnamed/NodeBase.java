/*
 * Base for the nodes of a lock-free list whose links change only through the atomic field
 * updaters, which is why both fields are volatile.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A node of a lock-free list. next points at the following node, or at a ChildHandle once this
 * node is removed; removedRef caches that handle.
 */
public abstract class NodeBase {
    public static final AtomicReferenceFieldUpdater<NodeBase, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(NodeBase.class, Object.class, "next");
    public static final AtomicReferenceFieldUpdater<NodeBase, ChildHandle> handleUpdater =
            AtomicReferenceFieldUpdater.newUpdater(NodeBase.class, ChildHandle.class, "removedRef");
    /**
     * A new node starts linked to itself rather than to null.
     */
    public volatile Object next = this;
    public volatile ChildHandle removedRef;

    public abstract void notifyCompletion();
}
