/*
 * Parcelable.Creator shared by three types and chosen by a code: 1 for ParcelableInt, 0 for
 * ParcelableSettings, and any other code for ParcelableHolder. createFromParcel and newArray
 * switch on the same code, so one instance always yields one type. Each branch reads in a fixed
 * order that must match the write order, since a parcel stores values without names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class TypedParcelCreator implements Parcelable.Creator {
    public final int type;

    public final Object createFromParcel(Parcel source) {
        switch (type) {
            case 1:
                // After construction, the value is read with ParcelableInt's class loader and may
                // be null.
                ParcelableInt parcelableInt = new ParcelableInt(source);
                parcelableInt.value = (Integer) source.readValue(ParcelableInt.class.getClassLoader());
                return parcelableInt;

            case 0:
                ParcelableSettings settings = new ParcelableSettings();
                // The defaults for alpha, width, height, padding and visible are all overwritten
                // by the reads below.
                settings.alpha = 255;
                settings.width = -2;
                settings.height = -2;
                settings.padding = -2;
                settings.visible = Boolean.TRUE;

                // The read order is version, seven nullable colours, alpha, font name, width,
                // height, padding, title, subtitle, then flags.
                settings.version = source.readInt();
                settings.primaryColor = (Integer) source.readSerializable();
                settings.secondaryColor = (Integer) source.readSerializable();
                settings.textColor = (Integer) source.readSerializable();
                settings.backgroundColor = (Integer) source.readSerializable();
                settings.borderColor = (Integer) source.readSerializable();
                settings.iconColor = (Integer) source.readSerializable();
                settings.shadowColor = (Integer) source.readSerializable();
                settings.alpha = source.readInt();
                settings.fontName = source.readString();
                settings.width = source.readInt();
                settings.height = source.readInt();
                settings.padding = source.readInt();
                settings.title = source.readString();
                settings.subtitle = source.readString();
                settings.flags = source.readInt();

                // Boxed fields are read through readSerializable, so a written null comes back as
                // null.
                settings.marginStart = (Integer) source.readSerializable();
                settings.marginTop = (Integer) source.readSerializable();
                settings.marginEnd = (Integer) source.readSerializable();
                settings.marginBottom = (Integer) source.readSerializable();
                settings.paddingStart = (Integer) source.readSerializable();
                settings.paddingTop = (Integer) source.readSerializable();
                settings.paddingEnd = (Integer) source.readSerializable();
                settings.radius = (Integer) source.readSerializable();
                // paddingBottom follows radius rather than paddingEnd, and the writer must keep
                // this same order.
                settings.paddingBottom = (Integer) source.readSerializable();
                settings.gravity = (Integer) source.readSerializable();
                settings.visible = (Boolean) source.readSerializable();
                settings.locale = (Locale) source.readSerializable();
                settings.autoAdjust = (Boolean) source.readSerializable();
                settings.maxCount = (Integer) source.readSerializable();
                return settings;

            default:
                ParcelableHolder parcelableHolder = new ParcelableHolder();
                parcelableHolder.size = source.readInt();
                // size is read before the item, which is read with ParcelableHolder's class
                // loader.
                parcelableHolder.item = (ParcelableItem) source.readParcelable(ParcelableHolder.class.getClassLoader());
                return parcelableHolder;
        }
    }

    public final Object[] newArray(int size) {
        // The element types match what createFromParcel builds for the same code.
        switch (type) {
            case 1:
                return new ParcelableInt[size];
            case 0:
                return new ParcelableSettings[size];
            default:
                return new ParcelableHolder[size];
        }
    }

    public TypedParcelCreator(int type) {
        this.type = type;
    }
}
