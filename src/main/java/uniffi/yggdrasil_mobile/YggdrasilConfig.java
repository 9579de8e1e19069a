/*
 * Holds a mutable node configuration of nine fields, each with a getter and setter, and gives it
 * value semantics. Two configs are equal when every field is equal, with two nulls counting as
 * equal. hashCode combines the same fields, so it agrees with equals. toString prints ifMtu as
 * unsigned, so a value that reads negative as a signed long still prints as the u64 it carries.
 */
package uniffi.yggdrasil_mobile;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The node's configuration. ifMtu is a u64; licenseToken may be null. The last constructor
 * argument only tells this constructor apart and is not read.
 */
public final class YggdrasilConfig {
    private String privateKey;
    private List<String> peers;
    private List<String> listen;
    /**
     * A u64 held in a signed long, so values of 2^63 and above read negative when used as a signed
     * number.
     */
    private long ifMtu;
    private List<MulticastInterfaceConfig> multicastInterfaces;
    private String nodeInfoName;
    private TunnelRoutingConfig tunnelRouting;
    private String groupPassword;
    private String licenseToken;

    /**
     * The lists are stored as given, not copied, so a caller's later changes to them show in this
     * config and in its equals and hashCode.
     */
    public YggdrasilConfig(String privateKey, List<String> peers, List<String> listen, long ifMtu, List<MulticastInterfaceConfig> multicastInterfaces, String nodeInfoName, TunnelRoutingConfig tunnelRouting, String groupPassword, String licenseToken, DefaultConstructorMarker marker) {
        this.privateKey = privateKey;
        this.peers = peers;
        this.listen = listen;
        this.ifMtu = ifMtu;
        this.multicastInterfaces = multicastInterfaces;
        this.nodeInfoName = nodeInfoName;
        this.tunnelRouting = tunnelRouting;
        this.groupPassword = groupPassword;
        this.licenseToken = licenseToken;
    }

    public final String getPrivateKey() {
        return this.privateKey;
    }

    public final void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public final List<String> getPeers() {
        return this.peers;
    }

    public final void setPeers(List<String> peers) {
        this.peers = peers;
    }

    public final List<String> getListen() {
        return this.listen;
    }

    public final void setListen(List<String> listen) {
        this.listen = listen;
    }

    public final long getIfMtu() {
        return this.ifMtu;
    }

    public final void setIfMtu(long ifMtu) {
        this.ifMtu = ifMtu;
    }

    public final List<MulticastInterfaceConfig> getMulticastInterfaces() {
        return this.multicastInterfaces;
    }

    public final void setMulticastInterfaces(List<MulticastInterfaceConfig> multicastInterfaces) {
        this.multicastInterfaces = multicastInterfaces;
    }

    public final String getNodeInfoName() {
        return this.nodeInfoName;
    }

    public final void setNodeInfoName(String nodeInfoName) {
        this.nodeInfoName = nodeInfoName;
    }

    public final TunnelRoutingConfig getTunnelRouting() {
        return this.tunnelRouting;
    }

    public final void setTunnelRouting(TunnelRoutingConfig tunnelRouting) {
        this.tunnelRouting = tunnelRouting;
    }

    public final String getGroupPassword() {
        return this.groupPassword;
    }

    public final void setGroupPassword(String groupPassword) {
        this.groupPassword = groupPassword;
    }

    public final String getLicenseToken() {
        return this.licenseToken;
    }

    public final void setLicenseToken(String licenseToken) {
        this.licenseToken = licenseToken;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof YggdrasilConfig)) {
            return false;
        }
        YggdrasilConfig o = (YggdrasilConfig) other;
        // ifMtu is compared with ==, which matches unsigned equality because the bit patterns are
        // compared. The other fields use Objects.equals, so two null fields match.
        return Objects.equals(this.privateKey, o.privateKey) && Objects.equals(this.peers, o.peers) && Objects.equals(this.listen, o.listen) && this.ifMtu == o.ifMtu && Objects.equals(this.multicastInterfaces, o.multicastInterfaces) && Objects.equals(this.nodeInfoName, o.nodeInfoName) && Objects.equals(this.tunnelRouting, o.tunnelRouting) && Objects.equals(this.groupPassword, o.groupPassword) && Objects.equals(this.licenseToken, o.licenseToken);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes ifMtu to a Long. The fields are mutable, so changing one after the
        // config is used as a hash key leaves it in the wrong bucket.
        return Objects.hash(this.privateKey, this.peers, this.listen, this.ifMtu, this.multicastInterfaces, this.nodeInfoName, this.tunnelRouting, this.groupPassword, this.licenseToken);
    }

    @Override
    public String toString() {
        // Worked example: an ifMtu of -1 prints as 18446744073709551615.
        return "YggdrasilConfig(" + "privateKey=" + this.privateKey
                + ", peers=" + this.peers
                + ", listen=" + this.listen
                + ", ifMtu=" + Long.toUnsignedString(this.ifMtu)
                + ", multicastInterfaces=" + this.multicastInterfaces
                + ", nodeInfoName=" + this.nodeInfoName
                + ", tunnelRouting=" + this.tunnelRouting
                + ", groupPassword=" + this.groupPassword
                + ", licenseToken=" + this.licenseToken + ")";
    }
}
