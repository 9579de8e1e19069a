/*
 * Base for coroutine continuations restricted to EmptyCoroutineContext: the constructor rejects a
 * completion that has any other context, and getContext always reports the empty context
 * regardless of the completion.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedContinuation extends BaseContinuationImpl {
    public RestrictedContinuation(Continuation completion) {
        super(completion);
        // A null completion is accepted without any check.
        if (completion != null) {
            boolean isEmpty = completion.getContext() == EmptyCoroutineContext.INSTANCE;
            if (!isEmpty) {
                // throwIllegalArgument never returns; the following throw null only ends the
                // branch for the compiler.
                ThrowHelper.throwIllegalArgument("Coroutines with restricted suspension must have EmptyCoroutineContext");
                throw null;
            }
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
