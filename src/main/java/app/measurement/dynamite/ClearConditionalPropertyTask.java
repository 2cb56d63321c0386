/*
 * Queued task that asks the measurement service to clear a conditional user property by name and
 * origin, passing the extra Bundle along unchanged. No timestamp argument is sent, and with no
 * onSkip override a shutdown or failure returns nothing to the caller.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class ClearConditionalPropertyTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final String name;
    public final String origin;
    public final Bundle params;

    public ClearConditionalPropertyTask(AppMeasurementRuntime measurement, String name, String origin, Bundle params) {
        super(measurement, true);
        this.host = measurement;
        this.name = name;
        this.origin = origin;
        this.params = params;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).clearConditionalUserProperty(this.name, this.origin, this.params);
    }
}
