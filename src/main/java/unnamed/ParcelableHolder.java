/*
 * A mutable pair of an int size and its parcelable item.
 */
package unnamed;

/**
 * A size and the item it belongs to.
 */
public final class ParcelableHolder {
    public int size;
    public ParcelableItem item;
}
