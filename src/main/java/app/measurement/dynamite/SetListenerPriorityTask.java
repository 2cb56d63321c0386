/*
 * Queued task that asks the service to set an int priority for the given BlockingBundleResult. If
 * the runtime is shut down or the call throws, onSkip delivers null to that result, so its reader
 * gets a reply either way.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class SetListenerPriorityTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final BlockingBundleResult listener;
    public final int priority;

    public SetListenerPriorityTask(AppMeasurementRuntime measurement, BlockingBundleResult result, int priority) {
        super(measurement, true);
        this.host = measurement;
        this.listener = result;
        this.priority = priority;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setListenerPriority(this.listener, this.priority);
    }

    @Override
    public final void onSkip() {
        this.listener.onBundle(null);
    }
}
