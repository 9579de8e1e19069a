/*
 * Supplies a boxed scaled fling velocity on each get: kind 0 gives the maximum, and any other kind
 * gives the minimum.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

public final class FlingVelocitySupplier implements Supplier {
    public final int kind;
    public final ViewConfiguration viewConfiguration;

    public final Object get() {
        switch (kind) {
            case 0:
                // Scaled values are in pixels per second for the display density.
                return Integer.valueOf(viewConfiguration.getScaledMaximumFlingVelocity());
            default:
                return Integer.valueOf(viewConfiguration.getScaledMinimumFlingVelocity());
        }
    }

    public FlingVelocitySupplier(ViewConfiguration viewConfiguration, int i) {
        this.kind = i;
        this.viewConfiguration = viewConfiguration;
    }
}
