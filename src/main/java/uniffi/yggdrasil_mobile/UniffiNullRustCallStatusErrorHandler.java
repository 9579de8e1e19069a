/*
 * Error handler for calls that declare no error type: an error buffer is unexpected there, so it
 * is turned into an InternalException.
 */
package uniffi.yggdrasil_mobile;

public final class UniffiNullRustCallStatusErrorHandler implements UniffiRustCallStatusErrorHandler<InternalException> {
    
    public static final UniffiNullRustCallStatusErrorHandler INSTANCE = new UniffiNullRustCallStatusErrorHandler();

    private UniffiNullRustCallStatusErrorHandler()  {
    }

    @Override
    public InternalException lift(RustBuffer.ByValue errorBuf) {
        // Freed before returning because its contents are never read.
        RustBuffer.Companion.free(errorBuf);
        return new InternalException("Unexpected CALL_ERROR");
    }

    
}
