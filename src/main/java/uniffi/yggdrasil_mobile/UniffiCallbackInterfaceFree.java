/*
 * A JNA callback that the native side calls with a listener's handle once it no longer holds that
 * handle.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Callback;

/**
 * Called by the native side when it drops its handle to a listener.
 */
public interface UniffiCallbackInterfaceFree extends Callback {
    void callback(long handle) throws InternalException;
}
