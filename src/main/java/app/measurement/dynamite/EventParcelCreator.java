/*
 * Rebuilds EventParcel objects by walking the safe-parcel fields up to the end offset given by the
 * object header. Each field header's id selects which local variable receives the value. Absent
 * ids leave their defaults and unrecognized ids are skipped, so the constructor call at the end
 * gets a full set of arguments.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the offset where this object's data ends; both the loop and
        // ensureAtEnd measure against it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults kept for missing fields: a parcel with only fields 1 and 4 yields
        // previousTimestamp 0, isEnabled false and null for the other strings and the Bundle.
        long timestamp = 0;
        long previousTimestamp = 0;
        boolean isEnabled = false;
        String name = null;
        String origin = null;
        String value = null;
        Bundle params = null;
        String source = null;
        while(true) {
            if(parcel.dataPosition() >= end) {
                break;
            }

            // The header read here is passed to every typed reader, which uses it to consume just
            // this field.
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    previousTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    isEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    params = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    source = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel that carries extra
                    // fields from a different writer still decodes.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Checks that reading stopped exactly at the end offset; on a mismatch it raises an error
        // instead of building the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventParcel(timestamp, previousTimestamp, isEnabled, name, origin, value, params, source);
    }

    @Override
    public final Object[] newArray(int number) {
        // Returns an array of the requested length with every slot null.
        return new EventParcel[number];
    }
}
