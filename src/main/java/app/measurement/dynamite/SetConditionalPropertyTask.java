/*
 * Queued task that sends a conditional user property Bundle to setConditionalUserProperty together
 * with startTime, the wall-clock time at construction; failures go to the default empty onSkip.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class SetConditionalPropertyTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final Bundle params;

    public SetConditionalPropertyTask(AppMeasurementRuntime measurement, Bundle bundle) {
        super(measurement, true);
        this.host = measurement;
        this.params = bundle;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setConditionalUserProperty(this.params, this.startTime);
    }
}
