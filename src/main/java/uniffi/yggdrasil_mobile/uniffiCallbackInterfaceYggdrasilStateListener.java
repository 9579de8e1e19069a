/*
 * Exposes Java YggdrasilStateListener objects to the native library through a vtable of three JNA
 * callbacks. The listeners themselves live in FfiConverterTypeYggdrasilStateListener's handle map,
 * and native code refers to them only by long handle: free removes an entry, clone asks the map
 * for another handle, and onConnectivityChanged looks up the listener and calls it. register must
 * pass the vtable to the library before native code can invoke any listener.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Pointer;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class uniffiCallbackInterfaceYggdrasilStateListener {
    public static final uniffiCallbackInterfaceYggdrasilStateListener INSTANCE = new uniffiCallbackInterfaceYggdrasilStateListener();
    /**
     * A single shared vtable built from the three callback singletons; this instance is what
     * register hands to the library.
     */
    private static UniffiVTableCallbackInterfaceYggdrasilStateListener.UniffiByValue vtable = new UniffiVTableCallbackInterfaceYggdrasilStateListener.UniffiByValue(uniffiFree.INSTANCE, uniffiClone.INSTANCE, onConnectivityChanged.INSTANCE);

    private uniffiCallbackInterfaceYggdrasilStateListener() {
    }

    public final UniffiVTableCallbackInterfaceYggdrasilStateListener.UniffiByValue getVtable() {
        return vtable;
    }

    public final void register(UniffiLib lib) {
        lib.uniffi_yggdrasil_mobile_fn_init_callback_vtable_yggdrasilstatelistener(vtable);
    }

    /**
     * Replaces the stored vtable only; the library receives the new value only when register is
     * called again afterwards.
     */
    public final void setVtable(UniffiVTableCallbackInterfaceYggdrasilStateListener.UniffiByValue uniffiByValue) {
        vtable = uniffiByValue;
    }

    public static final class uniffiClone implements UniffiCallbackInterfaceClone {
        public static final uniffiClone INSTANCE = new uniffiClone();

        private uniffiClone() {
        }

        @Override
        public long callback(long handle) throws InternalException {
            // Returns whatever handle the map's clone produces for this handle.
            return FfiConverterTypeYggdrasilStateListener.INSTANCE.getHandleMap().clone(handle);
        }
    }

    public static final class uniffiFree implements UniffiCallbackInterfaceFree {
        public static final uniffiFree INSTANCE = new uniffiFree();

        private uniffiFree() {
        }

        @Override
        public void callback(long handle) throws InternalException {
            // Native code calls this when it releases a handle; the matching entry is dropped from
            // the shared map.
            FfiConverterTypeYggdrasilStateListener.INSTANCE.getHandleMap().remove(handle);
        }
    }

    public static final class onConnectivityChanged implements UniffiCallbackInterfaceYggdrasilStateListenerMethod0 {
        public static final onConnectivityChanged INSTANCE = new onConnectivityChanged();

        private onConnectivityChanged() {
        }

        @Override
        public void callback(long uniffiHandle, byte connected, Pointer uniffiOutReturn, UniffiRustCallStatus uniffiCallStatus) {
            // The lookup happens before the try block, so a failure to find the handle is not
            // turned into a status code.
            YggdrasilStateListener uniffiObj = (YggdrasilStateListener) FfiConverterTypeYggdrasilStateListener.INSTANCE.getHandleMap().get(uniffiHandle);
            try {
                uniffiObj.onConnectivityChanged(FfiConverterBoolean.INSTANCE.lift(connected));
            } catch (Exception e) {
                String str = "";
                try {
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    e.printStackTrace(printWriter);
                    printWriter.flush();
                    str = writer.toString();
                } catch (Throwable th2) {
                    str = "";
                }
                uniffiCallStatus.code = 2;
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(str);
            }
        }
    }
}
