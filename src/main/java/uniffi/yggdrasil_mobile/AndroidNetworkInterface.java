/*
 * Immutable value describing one device interface for the native node. Equality, hashing and text
 * form cover all three fields, so two instances with the same name, index and address list compare
 * equal and hash alike.
 */
package uniffi.yggdrasil_mobile;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A network interface of the device with its addresses, reported to the node; index is a u32.
 */
public final class AndroidNetworkInterface {
    private final String name;
    private final int index;
    private final List<String> addrs;

    /**
     * The marker argument is neither stored nor read.
     */
    public AndroidNetworkInterface(String name, int index, List<String> addrs, DefaultConstructorMarker marker) {
        this.name = name;
        this.index = index;
        this.addrs = addrs;
    }

    public final String getName() {
        return this.name;
    }

    public final int getIndex() {
        return this.index;
    }

    public final List<String> getAddrs() {
        return this.addrs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidNetworkInterface)) {
            return false;
        }
        AndroidNetworkInterface o = (AndroidNetworkInterface) other;
        // Address lists compare with List.equals, so the same addresses in a different order make
        // the objects unequal.
        return Objects.equals(this.name, o.name) && this.index == o.index && Objects.equals(this.addrs, o.addrs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.index, this.addrs);
    }

    @Override
    public String toString() {
        // The index is printed unsigned, so an int of -1 appears as 4294967295, matching its u32
        // meaning.
        return "AndroidNetworkInterface(" + "name=" + this.name
                + ", index=" + Integer.toUnsignedString(this.index)
                + ", addrs=" + this.addrs + ")";
    }
}
