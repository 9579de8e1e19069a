/*
 * Immutable pair of a public key string and its CIDR list; equals, hashCode and toString all use
 * both fields.
 */
package uniffi.yggdrasil_mobile;

import java.util.List;
import java.util.Objects;

/**
 * A remote node's public key and the CIDRs routed to it.
 */
public final class CkrRemoteSubnet {
    private final String publicKey;
    private final List<String> cidrs;

    /**
     * The list is stored as given, so later changes to it show through getCidrs and equality.
     */
    public CkrRemoteSubnet(String publicKey, List<String> cidrs) {
        this.publicKey = publicKey;
        this.cidrs = cidrs;
    }

    public final String getPublicKey() {
        return this.publicKey;
    }

    public final List<String> getCidrs() {
        return this.cidrs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CkrRemoteSubnet)) {
            return false;
        }
        CkrRemoteSubnet o = (CkrRemoteSubnet) other;
        // Objects.equals lets null fields match each other; CIDR lists match only with the same
        // entries in the same order.
        return Objects.equals(this.publicKey, o.publicKey) && Objects.equals(this.cidrs, o.cidrs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.publicKey, this.cidrs);
    }

    @Override
    public String toString() {
        return "CkrRemoteSubnet(" + "publicKey=" + this.publicKey
                + ", cidrs=" + this.cidrs + ")";
    }
}
