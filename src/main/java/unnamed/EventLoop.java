/*
 * Per-thread task runner that drains queued DispatchedTasks one at a time on the calling thread.
 */
package unnamed;

/**
 * A thread's loop for tasks resumed in place. The upper 32 bits of useCount count the runs under
 * way; tasks resumed during a run wait in queue.
 */
public class EventLoop {
    public long useCount;
    public EventLoopQueue queue;

    /**
     * Runs the oldest queued task; false when there was none.
     */
    public final boolean processUnconfined() {
        // A loop that never got a queue behaves like an empty one.
        DispatchedTask task = queue == null ? null : queue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    public final void decrementUseCount() {
        // 4294967296 is 2^32, so this subtracts one from the count held in the upper 32 bits and
        // leaves the lower 32 bits unchanged.
        useCount -= 4294967296L;
    }
}
