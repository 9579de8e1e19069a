/*
 * An abstract base holding one shared sentinel, EMPTY_MARKER, an object distinct from every other
 * object.
 */
package unnamed;

/**
 * The licence state that AppUtils.getLicenseState returns (TrialState, LicenseExpiring or
 * ExpiredLicense), and the empty-state marker that the job copies use.
 */
public abstract class AppState {
    public static final Object EMPTY_MARKER = new Object();
}
