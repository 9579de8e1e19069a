/*
 * Runnable that hands result, unchanged, to the fragment's showRedeemResult.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Hands a background result to a fragment on the UI thread. runnableId 1 gives a LicenseFragment
 * the redeem result.
 */
public final class FragmentRunnable implements Runnable {
    public final int runnableId;
    public final Fragment fragment;
    public final Object result;

    public FragmentRunnable(int i, Fragment fragment, Object obj) {
        this.runnableId = i;
        this.fragment = fragment;
        this.result = obj;
    }

    /**
     * The cast to LicenseFragment is made whatever runnableId holds, so any other fragment type
     * throws ClassCastException.
     */
    @Override // java.lang.Runnable
    public final void run() {
        ((LicenseFragment) this.fragment).showRedeemResult(this.result);
    }
}
