/*
 * Queued task that switches data collection on or off through setDataCollectionEnabled; unlike the
 * non-null path of ResetSessionTask, no timestamp is sent with the flag.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class SetDataCollectionTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final boolean enabled;

    public SetDataCollectionTask(AppMeasurementRuntime measurement, boolean modifier) {
        super(measurement, true);
        this.host = measurement;
        this.enabled = modifier;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setDataCollectionEnabled(this.enabled);
    }
}
