/*
 * Holds a mutable snapshot of the node's status: address, subnet, public key, routing entry count,
 * and peers and tree as JSON text. equals, hashCode and toString are all built from all six
 * fields.
 */
package uniffi.yggdrasil_mobile;

import java.util.Objects;

/**
 * The node's state as wait_for_state_update reports it. Fields are vars, so reassigning one
 * changes this object's equals and hashCode.
 */
public final class YggdrasilState {
    private String address;
    private String subnet;
    private String publicKey;
    private long routingEntries;
    private String peersJson;
    private String treeJson;

    /**
     * Stores the arguments as given, with no null or range checks.
     */
    public YggdrasilState(String address, String subnet, String publicKey, long routingEntries, String peersJson, String treeJson) {
        this.address = address;
        this.subnet = subnet;
        this.publicKey = publicKey;
        this.routingEntries = routingEntries;
        this.peersJson = peersJson;
        this.treeJson = treeJson;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getSubnet() {
        return this.subnet;
    }

    public final void setSubnet(String subnet) {
        this.subnet = subnet;
    }

    public final String getPublicKey() {
        return this.publicKey;
    }

    public final void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public final long getRoutingEntries() {
        return this.routingEntries;
    }

    public final void setRoutingEntries(long routingEntries) {
        this.routingEntries = routingEntries;
    }

    public final String getPeersJson() {
        return this.peersJson;
    }

    public final void setPeersJson(String peersJson) {
        this.peersJson = peersJson;
    }

    public final String getTreeJson() {
        return this.treeJson;
    }

    public final void setTreeJson(String treeJson) {
        this.treeJson = treeJson;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof YggdrasilState)) {
            return false;
        }
        YggdrasilState o = (YggdrasilState) other;
        // routingEntries is compared with ==; the strings use Objects.equals, so null matches
        // null.
        return Objects.equals(this.address, o.address) && Objects.equals(this.subnet, o.subnet) && Objects.equals(this.publicKey, o.publicKey) && this.routingEntries == o.routingEntries && Objects.equals(this.peersJson, o.peersJson) && Objects.equals(this.treeJson, o.treeJson);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal states hash alike.
        return Objects.hash(this.address, this.subnet, this.publicKey, this.routingEntries, this.peersJson, this.treeJson);
    }

    @Override
    public String toString() {
        // routingEntries goes through plain concatenation, so it prints as a signed long, unlike
        // YggdrasilConfig's ifMtu.
        return "YggdrasilState(" + "address=" + this.address
                + ", subnet=" + this.subnet
                + ", publicKey=" + this.publicKey
                + ", routingEntries=" + this.routingEntries
                + ", peersJson=" + this.peersJson
                + ", treeJson=" + this.treeJson + ")";
    }
}
