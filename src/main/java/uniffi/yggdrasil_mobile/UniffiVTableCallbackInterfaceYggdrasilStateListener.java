/*
 * JNA structure holding three callback pointers in the order free, clone, onConnectivityChanged.
 * FieldOrder fixes that order in native memory, so it has to match the layout the native side
 * reads. The full constructor stores the three callbacks as given. The mask constructor first
 * nulls the selected ones, and the no-argument constructors pass mask 7 so that all three start
 * null. UniffiByValue has the same layout but is passed by value.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Structure.FieldOrder({ "uniffiFree", "uniffiClone", "onConnectivityChanged" })
public class UniffiVTableCallbackInterfaceYggdrasilStateListener extends Structure {
    
    public UniffiCallbackInterfaceFree uniffiFree;
    
    public UniffiCallbackInterfaceClone uniffiClone;
    
    public UniffiCallbackInterfaceYggdrasilStateListenerMethod0 onConnectivityChanged;

    // Bits in defaultMask select which arguments are replaced by null
    public UniffiVTableCallbackInterfaceYggdrasilStateListener(UniffiCallbackInterfaceFree uniffiFree, UniffiCallbackInterfaceClone uniffiClone, UniffiCallbackInterfaceYggdrasilStateListenerMethod0 onConnectivityChanged, int defaultMask, DefaultConstructorMarker marker) {
        // For example, mask 5 (1 + 4) nulls uniffiFree and onConnectivityChanged but keeps
        // uniffiClone, while mask 0 keeps all three.
        this((defaultMask & 1) != 0 ? null : uniffiFree, (defaultMask & 2) != 0 ? null : uniffiClone, (defaultMask & 4) != 0 ? null : onConnectivityChanged);
    }

    public UniffiVTableCallbackInterfaceYggdrasilStateListener(UniffiCallbackInterfaceFree uniffiFree, UniffiCallbackInterfaceClone uniffiClone, UniffiCallbackInterfaceYggdrasilStateListenerMethod0 onConnectivityChanged) {
        super();
        this.uniffiFree = uniffiFree;
        this.uniffiClone = uniffiClone;
        this.onConnectivityChanged = onConnectivityChanged;
    }
    
    
    // Copies only the three Java field references from other. JNA writes Structure fields to
    // native memory on write() or when the struct is passed to a call, so native memory lags
    // behind until one of those happens.
    public final void uniffiSetValue(UniffiVTableCallbackInterfaceYggdrasilStateListener other) {
        this.uniffiFree = other.uniffiFree;
        this.uniffiClone = other.uniffiClone;
        this.onConnectivityChanged = other.onConnectivityChanged;
    }

    public UniffiVTableCallbackInterfaceYggdrasilStateListener()  {
        this(null, null, null, 7, null);
    }
    
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceYggdrasilStateListener implements Structure.ByValue {

        public UniffiByValue(UniffiCallbackInterfaceFree uniffiFree, UniffiCallbackInterfaceClone uniffiClone, UniffiCallbackInterfaceYggdrasilStateListenerMethod0 onConnectivityChanged, int defaultMask, DefaultConstructorMarker marker) {
            // Applies the same mask rule as the outer class; with mask 7 all three fields end up
            // null.
            this((defaultMask & 1) != 0 ? null : uniffiFree, (defaultMask & 2) != 0 ? null : uniffiClone, (defaultMask & 4) != 0 ? null : onConnectivityChanged);
        }

        public UniffiByValue(UniffiCallbackInterfaceFree uniffiFree, UniffiCallbackInterfaceClone uniffiClone, UniffiCallbackInterfaceYggdrasilStateListenerMethod0 onConnectivityChanged) {
            super(uniffiFree, uniffiClone, onConnectivityChanged);
        }

        public UniffiByValue() {
            this(null, null, null, 7, null);
        }
    }
}
