package unnamed;

import android.os.Parcelable;

/**
 * The parcelable item that a ParcelableHolder carries.
 */
public interface ParcelableItem extends Parcelable {
}
