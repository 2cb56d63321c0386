/*
 * Queued task that sends a Bundle to setDefaultEventParams without a timestamp. The task keeps the
 * caller's Bundle object, not a copy, and hands that same object to the service when it runs.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class SetDefaultParamsTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final Bundle params;

    public SetDefaultParamsTask(AppMeasurementRuntime measurement, Bundle bundle) {
        super(measurement, true);
        this.host = measurement;
        this.params = bundle;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setDefaultEventParams(this.params);
    }
}
