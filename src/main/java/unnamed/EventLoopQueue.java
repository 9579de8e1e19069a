package unnamed;

import java.util.ArrayDeque;

/**
 * Tasks waiting for an event loop, oldest first.
 */
public final class EventLoopQueue extends ArrayDeque<DispatchedTask> {
}
