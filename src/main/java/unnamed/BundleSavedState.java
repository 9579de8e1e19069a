/*
 * Saved view state that carries one Bundle after the superclass state, written to a Parcel and
 * read back in that same order.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class BundleSavedState extends AbsSavedState {
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new SavedStateCreator(3);
    public Bundle bundle;

    public BundleSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // With no loader given, this class's own loader is used so that classes stored in the
        // bundle can still be resolved.
        this.bundle = parcel.readBundle(classLoader == null ? BundleSavedState.class.getClassLoader() : classLoader);
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeBundle(this.bundle);
    }

    /**
     * This constructor leaves bundle null until a caller assigns it.
     */
    public BundleSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
