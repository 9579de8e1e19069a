/*
 * Immutable crypto-key routing settings combining a flag, an IPv4 address, a list of address
 * strings and a list of CkrRemoteSubnet entries. Equality and hashing recurse into the lists, so
 * two configs match only when their lists hold equal elements in the same order.
 */
package uniffi.yggdrasil_mobile;

import java.util.List;
import java.util.Objects;

/**
 * Crypto-key routing: whether it is on, the local tunnel addresses and the remote subnets.
 */
public final class TunnelRoutingConfig {
    private final boolean enable;
    private final String ipv4Address;
    private final List<String> ipAddresses;
    private final List<CkrRemoteSubnet> remoteSubnets;

    /**
     * Both lists are stored as given, so later changes to them show through the getters, equals
     * and hashCode.
     */
    public TunnelRoutingConfig(boolean enable, String ipv4Address, List<String> ipAddresses, List<CkrRemoteSubnet> remoteSubnets) {
        this.enable = enable;
        this.ipv4Address = ipv4Address;
        this.ipAddresses = ipAddresses;
        this.remoteSubnets = remoteSubnets;
    }

    public final boolean getEnable() {
        return this.enable;
    }

    public final String getIpv4Address() {
        return this.ipv4Address;
    }

    public final List<String> getIpAddresses() {
        return this.ipAddresses;
    }

    public final List<CkrRemoteSubnet> getRemoteSubnets() {
        return this.remoteSubnets;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TunnelRoutingConfig)) {
            return false;
        }
        TunnelRoutingConfig o = (TunnelRoutingConfig) other;
        // Remote subnets compare through CkrRemoteSubnet.equals on each element, which checks
        // public key and CIDR list.
        return this.enable == o.enable && Objects.equals(this.ipv4Address, o.ipv4Address) && Objects.equals(this.ipAddresses, o.ipAddresses) && Objects.equals(this.remoteSubnets, o.remoteSubnets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.enable, this.ipv4Address, this.ipAddresses, this.remoteSubnets);
    }

    @Override
    public String toString() {
        // Nested lists print through their own toString, which uses CkrRemoteSubnet's text form
        // for each subnet.
        return "TunnelRoutingConfig(" + "enable=" + this.enable
                + ", ipv4Address=" + this.ipv4Address
                + ", ipAddresses=" + this.ipAddresses
                + ", remoteSubnets=" + this.remoteSubnets + ")";
    }
}
