/*
 * Queued task that asks the measurement service for user properties, with the reply delivered into
 * a BlockingBundleResult. When the task is skipped, it hands the result a null bundle, so a
 * waiting thread is released at once instead of sitting out its timeout.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class RemoteCallTask extends MeasurementTask {
    public final AppMeasurementRuntime runtime;
    public final String appId;
    public final boolean enabled;
    public final String origin;
    public final BlockingBundleResult result;

    public RemoteCallTask(AppMeasurementRuntime runtime, String origin, String appId, boolean enabled, BlockingBundleResult result) {
        super(runtime, true);
        this.runtime = runtime;
        this.origin = origin;
        this.appId = appId;
        this.enabled = enabled;
        this.result = result;
    }

    @Override
    public final void execute() throws RemoteException {
        // checkNotNull throws when no service is available, so the remote call is never made on
        // null.
        MeasurementService runtime = AppMeasurementRuntime.getService(this.runtime);
        ((MeasurementService) Preconditions.checkNotNull(runtime)).getUserProperties(origin, appId, enabled, result);
    }

    @Override
    public final void onSkip() {
        result.onBundle(null);
    }
}
