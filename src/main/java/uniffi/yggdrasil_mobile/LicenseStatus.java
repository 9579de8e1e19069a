/*
 * Immutable result of a license check with four fields. equals, hashCode and toString cover them
 * all, so two results with the same validity, reason and period compare equal.
 */
package uniffi.yggdrasil_mobile;

import java.util.Objects;

/**
 * The answer of verifyLicense: whether the token is valid, why not, and the validity period in Unix seconds.
 */
public final class LicenseStatus {
    private final boolean valid;
    private final String reason;
    /**
     * Start and end are Unix seconds held as signed longs and printed as such by toString.
     */
    private final long startUnix;
    private final long endUnix;

    public LicenseStatus(boolean valid, String reason, long startUnix, long endUnix) {
        this.valid = valid;
        this.reason = reason;
        this.startUnix = startUnix;
        this.endUnix = endUnix;
    }

    public final boolean getValid() {
        return this.valid;
    }

    public final String getReason() {
        return this.reason;
    }

    public final long getStartUnix() {
        return this.startUnix;
    }

    public final long getEndUnix() {
        return this.endUnix;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LicenseStatus)) {
            return false;
        }
        LicenseStatus o = (LicenseStatus) other;
        // The reason string is compared with Objects.equals, so two null reasons match.
        return this.valid == o.valid && Objects.equals(this.reason, o.reason) && this.startUnix == o.startUnix && this.endUnix == o.endUnix;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitives, giving the same hash for any two results that equals
        // accepts.
        return Objects.hash(this.valid, this.reason, this.startUnix, this.endUnix);
    }

    @Override
    public String toString() {
        return "LicenseStatus(" + "valid=" + this.valid
                + ", reason=" + this.reason
                + ", startUnix=" + this.startUnix
                + ", endUnix=" + this.endUnix + ")";
    }
}
