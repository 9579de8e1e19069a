/*
 * Exposes the list of completion nodes that a job state holds.
 */
package unnamed;

/**
 * A job state that may hold a list of completion nodes.
 */
public interface ParentHandle {
    ListNode getParentHandle();
}
