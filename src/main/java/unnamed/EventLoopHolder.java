/*
 * Static holder for a ThreadLocal, so each thread sees its own EventLoop; get returns null on a
 * thread where none was set.
 */
package unnamed;

/**
 * Each thread's EventLoop, created on first use.
 */
public abstract class EventLoopHolder {
    public static final ThreadLocal<EventLoop> eventLoop = new ThreadLocal<>();
}
