/*
 * Base for continuations that double as Runnables. The public fields carry what a run needs, and
 * each subclass decides how an exception is handled.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A continuation that its dispatcher runs as a task. state and resumeMode are set before the task
 * is handed on; value is the thread-context element count that delegate runs under.
 */
public abstract class DispatchedTask implements Continuation, Runnable {
    public CoroutineDispatcher dispatcher;
    public Continuation delegate;
    public Object state;
    public int resumeMode;
    /**
     * Its meaning is given by the class comment; other code reads it directly.
     */
    public Object value;

    public abstract void handleException(Throwable th);
}
