/*
 * Queued task that calls resetData with startTime, the wall-clock reading taken when the task was
 * built; on failure the default empty onSkip runs.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class ResetDataTask extends MeasurementTask {
    public final AppMeasurementRuntime host;

    public ResetDataTask(AppMeasurementRuntime measurement) {
        super(measurement, true);
        this.host = measurement;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).resetData(this.startTime);
    }
}
