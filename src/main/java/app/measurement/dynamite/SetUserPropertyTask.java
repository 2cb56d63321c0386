/*
 * Queued task that calls the service's logHealthEvent with the fixed int 5, the stored appId and
 * the wrapped value, filling the two remaining object slots with wrapped nulls.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetUserPropertyTask extends MeasurementTask {
    public final AppMeasurementRuntime runtime;
    public final String appId;
    public final Object value;

    public SetUserPropertyTask(AppMeasurementRuntime runtime, boolean initializing, int width, String appId, Object value, Object screenshot, Object ultimateTimestamp) {
        super(runtime, false);
        this.runtime = runtime;
        this.appId = appId;
        this.value = value;
    }

    @Override
    public final void execute() throws RemoteException {
        // checkNotNull throws if no service is present, so execute fails rather than calling
        // through null.
        MeasurementService runtime = AppMeasurementRuntime.getService(this.runtime);
        ((MeasurementService) Preconditions.checkNotNull(runtime)).logHealthEvent(5, appId, ObjectWrapper.wrap(value), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }
}
