/*
 * Queued task that sends a parameter Bundle to setEventParameters together with startTime. The
 * caller's Bundle object itself is held until execute runs, and failures reach only the default
 * empty onSkip.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class SetEventParamsTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final Bundle params;

    public SetEventParamsTask(AppMeasurementRuntime measurement, Bundle bundle) {
        super(measurement, true);
        this.host = measurement;
        this.params = bundle;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setEventParameters(this.params, this.startTime);
    }
}
