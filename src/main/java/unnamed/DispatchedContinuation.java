/*
 * Two-step continuation built on ContinuationImpl, so the given context, and any interceptor in
 * it, travels with it to whoever resumes it.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Like DirectContinuation, for a context that may hold an interceptor.
 */
public final class DispatchedContinuation extends ContinuationImpl {
    public final Function2 block;
    public final Continuation receiver;
    public int label;

    /**
     * The context goes to the superclass, and completion receives the final result.
     */
    public DispatchedContinuation(Continuation completion, CoroutineContext context, Function2 block, Continuation receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        // Failures are rethrown before block can start.
        ResultKt.throwOnFailure(result);
        // With label 0, block runs with this as its continuation; later resumes return the value
        // they carry.
        return label++ == 0 ? block.invoke(receiver, this) : result;
    }
}
