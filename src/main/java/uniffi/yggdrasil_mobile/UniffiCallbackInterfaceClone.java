/*
 * A JNA callback that the native side calls with a listener's handle, receiving a second handle to
 * the same listener.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Callback;

/**
 * Called by the native side for a second handle to the same listener.
 */
public interface UniffiCallbackInterfaceClone extends Callback {
    long callback(long handle) throws InternalException;
}
