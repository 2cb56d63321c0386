/*
 * Immutable safe-parcelable value that carries two timestamps, an enabled flag, four strings and
 * an optional Bundle across the binder boundary. writeToParcel emits each field under a fixed
 * numeric id inside an object header, and the creator reached through CREATOR rebuilds a new
 * instance from those ids.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Passed as params to initialize. Its field ids are shared with
 * EventParcelCreator.
 */
public final class EventParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new EventParcelCreator();
    public final boolean isEnabled;
    public final long timestamp;
    public final String name;
    public final String origin;
    public final long previousTimestamp;
    public final Bundle params;
    public final String source;
    public final String value;

    public EventParcel(long timestamp, long prevTimestamp, boolean enabled, String name, String origin, String value, Bundle params, String source) {
        super();
        this.timestamp = timestamp;
        this.previousTimestamp = prevTimestamp;
        this.isEnabled = enabled;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.params = params;
        this.source = source;
    }

    @Override
    public final void writeToParcel(Parcel out, int flag) {
        // The incoming flags value is discarded; the variable is reused to hold the header start
        // position, which finishObjectHeader needs in order to write the object's total size.
        flag = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeLong(out, 1, this.timestamp);
        SafeParcelWriter.writeLong(out, 2, this.previousTimestamp);
        SafeParcelWriter.writeBoolean(out, 3, this.isEnabled);
        // With the false argument a null value is written as no field at all, e.g. a null name
        // leaves no field 4, and the reader then keeps its null default.
        SafeParcelWriter.writeString(out, 4, this.name, false);
        SafeParcelWriter.writeString(out, 5, this.origin, false);
        SafeParcelWriter.writeString(out, 6, this.value, false);
        SafeParcelWriter.writeBundle(out, 7, this.params, false);
        SafeParcelWriter.writeString(out, 8, this.source, false);
        SafeParcelWriter.finishObjectHeader(out, flag);
    }
}
