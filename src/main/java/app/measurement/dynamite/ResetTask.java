/*
 * Task that hands a BlockingBundleResult to the service's registerBundleReceiver call. The service
 * replies through that callback, and onSkip answers the callback directly with null.
 */
package app.measurement.dynamite;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class ResetTask extends MeasurementTask {
    public final AppMeasurementRuntime runtime;
    public final BlockingBundleResult callback;

    public ResetTask(AppMeasurementRuntime appMeasurementRuntime, BlockingBundleResult blockingBundleResult) {
        super(appMeasurementRuntime, true);
        this.runtime = appMeasurementRuntime;
        this.callback = blockingBundleResult;
    }

    @Override // app.measurement.dynamite.MeasurementTask
    public final void execute() throws RemoteException {
        // No reply is produced here; any bundle reaches the callback only from the service side.
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.runtime)).registerBundleReceiver(this.callback);
    }

    @Override // app.measurement.dynamite.MeasurementTask
    public final void onSkip() {
        // Delivering null gives the callback an answer even though no service call was made.
        this.callback.onBundle(null);
    }
}
