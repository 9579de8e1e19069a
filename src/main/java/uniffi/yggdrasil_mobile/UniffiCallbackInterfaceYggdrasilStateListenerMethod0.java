/*
 * A JNA callback for one listener method. The native side passes the listener's handle, the 0-or-1
 * connectivity flag, a slot for a return value, and a call-status struct for the callee to fill.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * The vtable slot for YggdrasilStateListener.onConnectivityChanged; connected is 0 or 1.
 */
public interface UniffiCallbackInterfaceYggdrasilStateListenerMethod0 extends Callback {
    void callback(long uniffiHandle, byte connected, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus);
}
