/*
 * Queued task that calls beginAdUnitExposure for a name, passing startTime, the wall-clock reading
 * taken when the task was constructed rather than when it runs. No onSkip override, so a skipped
 * task reports nothing back.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class BeginAdUnitExposureTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final String name;

    public BeginAdUnitExposureTask(AppMeasurementRuntime measurement, String name) {
        super(measurement, true);
        this.host = measurement;
        this.name = name;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).beginAdUnitExposure(this.name, this.startTime);
    }
}
