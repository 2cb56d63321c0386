/*
 * Queued task that requests conditional user properties matching a name and origin, and the
 * service delivers its answer to the given BlockingBundleResult. When the task is skipped at
 * shutdown or its call fails, onSkip delivers null to that same result, so its reader receives
 * null instead of no answer.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class GetConditionalPropertiesTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final BlockingBundleResult listener;
    public final String name;
    public final String origin;

    public GetConditionalPropertiesTask(AppMeasurementRuntime measurement, String name, String origin, BlockingBundleResult result) {
        super(measurement, true);
        this.host = measurement;
        this.name = name;
        this.origin = origin;
        this.listener = result;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).getConditionalUserProperties(this.name, this.origin, this.listener);
    }

    @Override
    public final void onSkip() {
        this.listener.onBundle(null);
    }
}
