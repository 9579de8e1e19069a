/*
 * Value type for the trial state, compared, hashed and printed by its day count alone.
 */
package unnamed;

public final class TrialState extends AppState {
    public final int daysLeft;

    public TrialState(int i) {
        this.daysLeft = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrialState)) {
            return false;
        }
        // Two trial states are equal when their daysLeft match, so TrialState(3) equals any other
        // TrialState(3) and hashes the same.
        return this.daysLeft == ((TrialState) obj).daysLeft;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.daysLeft);
    }

    @Override
    public final String toString() {
        return "Trial(daysLeft=" + this.daysLeft + ")";
    }
}
