/*
 * Turns the error buffer from a failed native call into a value of type E.
 */
package uniffi.yggdrasil_mobile;

public interface UniffiRustCallStatusErrorHandler<E>  {

    E lift(RustBuffer.ByValue errorBuf);
    
}
