/*
 * Queued task that registers an EventHandlerWrapper with the measurement service. It has no onSkip
 * override, so on shutdown or failure nothing reaches the wrapper; only the runtime's exception
 * handling sees the failure.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class RegisterEventHandlerTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final EventHandlerWrapper handler;

    public RegisterEventHandlerTask(AppMeasurementRuntime measurement, EventHandlerWrapper eventHandlerWrapper) {
        super(measurement, true);
        this.host = measurement;
        this.handler = eventHandlerWrapper;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).registerEventHandler(this.handler);
    }
}
