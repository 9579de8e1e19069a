package unnamed;

/**
 * The list of completion nodes that a job state holds.
 */
public interface ListNode {
}
