/*
 * Exception whose message is the text of a coroutine context and whose stack trace is always
 * empty, which keeps it cheap to create.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Attached as a suppressed exception so a report names the coroutine context it came from. It
 * carries no stack trace of its own.
 */
public final class DiagnosticCoroutineContextException extends RuntimeException {
    /**
     * Marked transient, so the context is left out if the exception is serialized.
     */
    public final transient CoroutineContext context;

    public DiagnosticCoroutineContextException(CoroutineContext context) {
        this.context = context;
    }

    /**
     * The message is String.valueOf(context), so a null context reads as "null".
     */
    @Override
    public String getLocalizedMessage() {
        return String.valueOf(context);
    }

    /**
     * Called from the Throwable constructor; instead of capturing the stack it leaves an empty
     * trace.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
