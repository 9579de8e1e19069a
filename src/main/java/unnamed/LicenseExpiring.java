/*
 * A licence state holding its end time and compared by value.
 */
package unnamed;

/**
 * A verified licence; expiresAt is its end in Unix seconds.
 */
public final class LicenseExpiring extends AppState {
    public final long expiresAt;

    public LicenseExpiring(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two states are equal whenever their end times match, and hashCode hashes that same long,
        // so equal states hash alike.
        return obj instanceof LicenseExpiring && ((LicenseExpiring) obj).expiresAt == expiresAt;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(expiresAt);
    }

    @Override
    public final String toString() {
        return "Licensed(expiresAt=" + expiresAt + ")";
    }
}
