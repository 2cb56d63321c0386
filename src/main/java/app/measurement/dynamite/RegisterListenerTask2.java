/*
 * Queued task that passes the given BlockingBundleResult to the service's registerListener. On
 * shutdown or a thrown exception, onSkip delivers null to that result, so its reader still
 * receives a reply.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class RegisterListenerTask2 extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final BlockingBundleResult listener;

    public RegisterListenerTask2(AppMeasurementRuntime measurement, BlockingBundleResult result) {
        super(measurement, true);
        this.host = measurement;
        this.listener = result;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).registerListener(this.listener);
    }

    @Override
    public final void onSkip() {
        this.listener.onBundle(null);
    }
}
