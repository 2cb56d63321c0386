/*
 * Queued task that removes an EventHandlerWrapper through unregisterEventHandler. It has no onSkip
 * override, so a shutdown or failed call is seen only by the runtime's exception handling.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class UnregisterEventHandlerTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final EventHandlerWrapper handler;

    public UnregisterEventHandlerTask(AppMeasurementRuntime measurement, EventHandlerWrapper eventHandlerWrapper) {
        super(measurement, true);
        this.host = measurement;
        this.handler = eventHandlerWrapper;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).unregisterEventHandler(this.handler);
    }
}
