/*
 * Continuation state machine with two steps counted by label: the first resume starts block, and
 * every later resume finishes with the value passed in.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Runs block on receiver when first resumed, in an empty context, and completes with the value
 * it is resumed with after a suspension.
 */
public final class DirectContinuation extends RestrictedContinuation {
    public final Continuation receiver;
    public final Function2 block;
    /**
     * Counts resumes; 0 means block has not yet run.
     */
    public int label;

    public DirectContinuation(Continuation completion, Continuation receiver, Function2 block) {
        super(completion);
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        // A failed result is rethrown before label is checked, so a failure never starts block.
        ResultKt.throwOnFailure(result);
        // If block suspends, its later resume arrives here with label 1 and that value becomes the
        // outcome.
        return label++ == 0 ? block.invoke(receiver, this) : result;
    }
}
