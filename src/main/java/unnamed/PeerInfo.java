/*
 * An immutable holder of one public peer's address.
 */
package unnamed;

/**
 * One public peer offered on the public peers screen: its URI, such as tls://host:port.
 */
public final class PeerInfo {
    public final String address;

    public PeerInfo(String address) {
        this.address = address;
    }
}
