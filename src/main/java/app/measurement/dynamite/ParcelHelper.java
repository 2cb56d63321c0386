package app.measurement.dynamite;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the values of the binder calls in this package: booleans as ints, nullable
 * parcelables behind a 0/1 marker, interfaces as their binders.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator<? extends Parcelable> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void checkFullyRead(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
