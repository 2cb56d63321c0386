/*
 * Queued task that sets a user property from a name, an origin and an arbitrary Object value. The
 * value is wrapped with ObjectWrapper.wrap only inside execute, so the task holds the raw object
 * until it runs. The overwrite flag and the wall-clock startTime are then forwarded unchanged.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetUserPropertyTask2 extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final String name;
    public final String origin;
    public final boolean overwrite;
    public final Object value;

    public SetUserPropertyTask2(AppMeasurementRuntime measurement, String name, String origin, Object value, boolean overwrite) {
        super(measurement, true);
        this.host = measurement;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.overwrite = overwrite;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setUserProperty(this.name, this.origin, ObjectWrapper.wrap(this.value), this.overwrite, this.startTime);
    }
}
