/*
 * Immutable route value with an enabled flag, a public key, CIDRs and IP addresses, compared and
 * hashed field by field. copy derives a new route from an old one, with mask bits choosing which
 * fields keep their old values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RouteConfig {
    public final boolean enabled;
    public final List ipAddresses;
    public final String publicKey;
    public final List cidrs;

    public RouteConfig(boolean enabled, String publicKey, List cidrs, List ipAddresses) {
        // A null address list throws NullPointerException here, so every constructed route has
        // one.
        ipAddresses.getClass();
        this.publicKey = publicKey;
        this.cidrs = cidrs;
        this.ipAddresses = ipAddresses;
        this.enabled = enabled;
    }

    /**
     * publicKey and cidrs always come from route. Mask bit 4 keeps route's addresses instead of
     * arrayList, and bit 8 keeps route's enabled flag; mask 12 returns an equal copy.
     */
    public static RouteConfig copy(RouteConfig route, ArrayList arrayList, boolean enabled, int mask) {
        List ipAddresses = arrayList;
        String str = route.publicKey;
        List list = route.cidrs;
        if ((mask & 4) != 0) {
            ipAddresses = route.ipAddresses;
        }
        if ((mask & 8) != 0) {
            enabled = route.enabled;
        }
        route.getClass();
        ipAddresses.getClass();
        return new RouteConfig(enabled, str, list, ipAddresses);
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RouteConfig) {
                RouteConfig otherRoute = (RouteConfig) other;
                if (this.publicKey.equals(otherRoute.publicKey) && this.cidrs.equals(otherRoute.cidrs) && AppUtils.equalsNullable(this.ipAddresses, otherRoute.ipAddresses) && this.enabled == otherRoute.enabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Equals ((publicKey·31 + cidrs)·31 + ipAddresses)·31 + enabled, using each field's own
        // hash.
        return Boolean.hashCode(this.enabled) + (this.ipAddresses.hashCode() + ((this.cidrs.hashCode() + (this.publicKey.hashCode() * 31)) * 31)) * 31;
    }

    public final String toString() {
        return "CkrRoute(publicKey=" + this.publicKey + ", cidrs=" + this.cidrs + ", ipAddresses=" + this.ipAddresses + ", enabled=" + this.enabled + ")";
    }
}
