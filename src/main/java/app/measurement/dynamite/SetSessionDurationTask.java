/*
 * Queued task that sends a caller-supplied long to setSessionDuration. That value, not the task's
 * clock readings, is the only argument, so a value of 0 is forwarded as it is.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class SetSessionDurationTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final long time;

    public SetSessionDurationTask(AppMeasurementRuntime measurement, long num) {
        super(measurement, true);
        this.host = measurement;
        this.time = num;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setSessionDuration(this.time);
    }
}
