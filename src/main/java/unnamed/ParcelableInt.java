/*
 * Saved view state carrying one nullable Integer beside the superclass state.
 */
package unnamed;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state that carries one Integer, which may be null.
 */
public final class ParcelableInt extends AbsSavedState {
    public Integer value;

    public ParcelableInt(Parcel source) {
        // Reads the superclass state with this class's loader.
        super(source, ParcelableInt.class.getClassLoader());
    }
}
