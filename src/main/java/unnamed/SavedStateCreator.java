/*
 * One creator class serves two saved-state types, chosen by the id given at construction. Both
 * createFromParcel and newArray switch on that same id, so the object type and the array type
 * always agree.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CREATOR of the saved states: 1 gives CheckableSavedState, any other id BundleSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int id;

    public SavedStateCreator(int id) {
        this.id = id;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader classLoader) {
        switch (id) {
            case 1:
                return new CheckableSavedState(source, classLoader);
            default:
                return new BundleSavedState(source, classLoader);
        }
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // Without a class loader, the two-argument form runs with null.
        return createFromParcel(source, null);
    }

    @Override
    public final Object[] newArray(int size) {
        switch (id) {
            case 1:
                return new CheckableSavedState[size];
            default:
                return new BundleSavedState[size];
        }
    }
}
