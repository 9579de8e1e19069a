package unnamed;

/**
 * The registered pre-handler of uncaught coroutine exceptions. It takes no action of its own: the
 * thread's uncaught-exception handler reports the exception right after it.
 */
public final class CoroutineExceptionHandler {
    public void handleException(Throwable th) {
    }
}
