/*
 * Singleton AppState: callers compare against INSTANCE, and toString gives "Expired".
 */
package unnamed;

/**
 * The trial is over and no valid licence token is stored.
 */
public final class ExpiredLicense extends AppState {
    public static final ExpiredLicense INSTANCE = new ExpiredLicense();

    @Override
    public final String toString() {
        return "Expired";
    }
}
