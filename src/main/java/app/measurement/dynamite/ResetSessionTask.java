/*
 * Queued task whose call depends on a nullable Boolean: a non-null value goes to
 * setDataCollectionEnabledAt, while null calls setSessionStart instead; both pass startTime.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class ResetSessionTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final Boolean value;

    public ResetSessionTask(AppMeasurementRuntime measurement, Boolean value) {
        super(measurement, true);
        this.host = measurement;
        this.value = value;
    }

    @Override
    public final void execute() throws RemoteException {
        // Example: Boolean.FALSE sends (false, startTime) and returns, while null falls through to
        // the session start call.
        if(this.value != null) {
            Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setDataCollectionEnabledAt(this.value.booleanValue(), this.startTime);
            return;
        }

        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setSessionStart(this.startTime);
    }
}
