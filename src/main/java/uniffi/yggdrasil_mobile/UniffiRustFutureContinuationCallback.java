/*
 * JNA callback type passed to the rust_future_poll functions; native code calls it with a
 * continuation handle and a poll-result byte.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    public void callback(long continuationHandle, byte pollResult);
}
