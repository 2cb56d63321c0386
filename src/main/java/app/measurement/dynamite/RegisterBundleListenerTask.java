/*
 * Queued task that registers the given BlockingBundleResult as a listener through
 * registerBundleListener. If the runtime is shut down or the call throws, onSkip sends null to
 * that result, so its reader gets a null reply rather than none.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class RegisterBundleListenerTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final BlockingBundleResult listener;

    public RegisterBundleListenerTask(AppMeasurementRuntime measurement, BlockingBundleResult result) {
        super(measurement, true);
        this.host = measurement;
        this.listener = result;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).registerBundleListener(this.listener);
    }

    @Override
    public final void onSkip() {
        this.listener.onBundle(null);
    }
}
