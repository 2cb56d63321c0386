/*
 * Queued task that asks the service for a user property by name, with the answer delivered to the
 * given BlockingBundleResult. Its onSkip sends null to that result, so a shutdown or a failed call
 * still produces a reply, just a null one.
 */
package app.measurement.dynamite;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class GetUserPropertyTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final String name;
    public final BlockingBundleResult callback;

    public GetUserPropertyTask(AppMeasurementRuntime measurement, String name, BlockingBundleResult result) {
        super(measurement, true);
        this.host = measurement;
        this.name = name;
        this.callback = result;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).getUserProperty(this.name, this.callback);
    }

    @Override
    public final void onSkip() {
        this.callback.onBundle(null);
    }
}
