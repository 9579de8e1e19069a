/*
 * Checked exception carrying only a message, with no cause attached.
 */
package uniffi.yggdrasil_mobile;

/**
 * A failure of the bindings themselves rather than an error the native library declares.
 */
public final class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }
}
