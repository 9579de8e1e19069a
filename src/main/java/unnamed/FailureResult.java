/*
 * Serializable wrapper around a Throwable; toString gives, for example,
 * "Failure(java.io.IOException: timeout)".
 */
package unnamed;

import java.io.Serializable;

/**
 * A failed result that carries its exception.
 */
public final class FailureResult implements Serializable {
    public final Throwable exception;

    public FailureResult(Throwable th) {
        this.exception = th;
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
