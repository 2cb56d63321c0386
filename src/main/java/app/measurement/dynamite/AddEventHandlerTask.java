/*
 * Queued task that hands a NoOpEventHandler to the measurement service's addEventHandler when run.
 * If getService yields null, checkNotNull throws, and MeasurementTask.run passes that to
 * handleException before calling the default empty onSkip.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class AddEventHandlerTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final NoOpEventHandler handler;

    public AddEventHandlerTask(AppMeasurementRuntime measurement, NoOpEventHandler noOpEventHandler) {
        super(measurement, true);
        this.host = measurement;
        this.handler = noOpEventHandler;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).addEventHandler(this.handler);
    }
}
