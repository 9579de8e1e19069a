/*
 * Ties an EventLoop to the Thread given at construction, kept in a final field.
 */
package unnamed;

/**
 * The event loop of one thread.
 */
public final class ThreadEventLoop extends EventLoop {
    public final Thread thread;

    public ThreadEventLoop(Thread thread) {
        this.thread = thread;
    }
}
