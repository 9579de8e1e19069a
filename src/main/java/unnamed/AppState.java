package unnamed;

import android.content.Context;

import com.google.android.material.resources.MaterialAttributes;

/**
 * The licence state that AppUtils.getLicenseState returns (TrialState, LicenseExpiring or
 * ExpiredLicense), and the shared markers and helpers the library copies use.
 */
public abstract class AppState {
    public static final AppState UNINITIALIZED = new AppState() {
    };
    public static final Object EMPTY_MARKER = new Object();

    public static boolean getThemeBoolean(Context context, int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }

    public static String identityString(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
