/*
 * Immutable settings for multicast discovery on interfaces matched by filter. The unsigned port
 * and priority sit in signed Java types of the same bits, so equality and hashing compare raw bits
 * while toString prints the unsigned numbers.
 */
package uniffi.yggdrasil_mobile;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Multicast discovery on the interfaces matching filter; port is a u16, priority a u8.
 */
public final class MulticastInterfaceConfig {
    private final String filter;
    private final boolean beacon;
    private final boolean listen;
    /**
     * A port of 65535 is stored as the short -1.
     */
    private final short port;
    /**
     * Priority 200 is stored as the byte -56.
     */
    private final byte priority;
    private final String password;

    /**
     * The marker argument is neither stored nor read.
     */
    public MulticastInterfaceConfig(String filter, boolean beacon, boolean listen, short port, byte priority, String password, DefaultConstructorMarker marker) {
        this.filter = filter;
        this.beacon = beacon;
        this.listen = listen;
        this.port = port;
        this.priority = priority;
        this.password = password;
    }

    public final String getFilter() {
        return this.filter;
    }

    public final boolean getBeacon() {
        return this.beacon;
    }

    public final boolean getListen() {
        return this.listen;
    }

    public final short getPort() {
        return this.port;
    }

    public final byte getPriority() {
        return this.priority;
    }

    public final String getPassword() {
        return this.password;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MulticastInterfaceConfig)) {
            return false;
        }
        MulticastInterfaceConfig o = (MulticastInterfaceConfig) other;
        // Port and priority compare by their signed bits, which is exact because each unsigned
        // value has one bit pattern.
        return Objects.equals(this.filter, o.filter) && this.beacon == o.beacon && this.listen == o.listen && this.port == o.port && this.priority == o.priority && Objects.equals(this.password, o.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.filter, this.beacon, this.listen, this.port, this.priority, this.password);
    }

    @Override
    public String toString() {
        return "MulticastInterfaceConfig(" + "filter=" + this.filter
                + ", beacon=" + this.beacon
                + ", listen=" + this.listen
                + ", port=" + Integer.toString(this.port & 0xFFFF)
                + ", priority=" + Integer.toString(this.priority & 0xFF)
                + ", password=" + this.password + ")";
    }
}
