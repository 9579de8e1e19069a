/*
 * Immutable snapshot of a node's status: all seven fields are final and set once, so a change
 * means building a new instance rather than editing one.
 */
package unnamed;

/**
 * The node's state as the VPN service publishes it in GlobalApplication.connectionState. The
 * (mask, connected) constructor keeps connected and gives every other field its default.
 */
public final class ConnectionState {
    public final boolean connected;
    public final String ipAddress;
    public final String subnet;
    public final String publicKey;
    public final String peersJson;
    public final long routingEntries;
    public final String treeJson;

    /**
     * Five-argument form for callers without routing data: routingEntries becomes 0 and treeJson
     * the empty string.
     */
    public ConnectionState(boolean connected, String ipAddress, String subnet, String publicKey, String peersJson) {
        this(connected, ipAddress, subnet, publicKey, peersJson, 0L, "");
    }

    public ConnectionState(boolean connected, String ipAddress, String subnet, String publicKey, String peersJson, long routingEntries, String treeJson) {
        this.routingEntries = routingEntries;
        this.treeJson = treeJson;
        this.connected = connected;
        this.ipAddress = ipAddress;
        this.subnet = subnet;
        this.publicKey = publicKey;
        this.peersJson = peersJson;
    }

    /**
     * Bit 0 of mask forces connected to false and the other bits are ignored. Example: (1, true)
     * and (0, false) both give a disconnected state, while (2, true) gives a connected one. In
     * every case the address, subnet and key are empty and peersJson is "[]".
     */
    public ConnectionState(int mask, boolean connected) {
        this((mask & 1) == 0 && connected, "", "", "", "[]");
    }
}
