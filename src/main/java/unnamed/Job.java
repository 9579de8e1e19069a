package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.Symbol;

/**
 * The state word of a job. A completion node such as DeferredJob stands in it until the node is
 * disposed, and EMPTY_MARKER then takes its place.
 */
public class Job {
    public static final Symbol EMPTY_MARKER = new Symbol("EMPTY_ACTIVE");
    public static final AtomicReferenceFieldUpdater<Job, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Job.class, Object.class, "state");
    public volatile Object state = EMPTY_MARKER;
}
