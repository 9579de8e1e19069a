/*
 * Holds a job's state in a volatile field that stateUpdater changes by atomic compare-and-set,
 * starting at AppState.EMPTY_MARKER.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The state word of a job. A completion node such as DeferredJob stands in it until the node is
 * disposed, and AppState.EMPTY_MARKER then takes its place.
 */
public class Job {
    public static final AtomicReferenceFieldUpdater<Job, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Job.class, Object.class, "state");
    public volatile Object state = AppState.EMPTY_MARKER;
}
