/*
 * Queued task built by ActivityCallbacks that reports an Activity as the current screen through
 * that object's manager runtime. Before calling setCurrentScreenBundle, it builds a filtered
 * Bundle from the caller's params.
 */
package app.measurement.dynamite;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetCurrentScreenBundleTask extends MeasurementTask {
    public final Activity activity;
    public final ActivityCallbacks host;
    public final Bundle params;

    public SetCurrentScreenBundleTask(ActivityCallbacks callbacks, Bundle params, Activity activity) {
        // The clock readings and the shutdown check come from callbacks.manager, so this task is
        // skipped exactly when that runtime is shut down.
        super(callbacks.manager, true);
        this.host = callbacks;
        this.params = params;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        // Only the screen service entry of the given bundle is passed on.
        Bundle screenBundle = null;
        // A null params sends null; a non-null params without a Bundle under the key sends an
        // empty Bundle, e.g. a String stored there is dropped.
        if(this.params != null) {
            screenBundle = new Bundle();
            if(this.params.containsKey("com.google.app_measurement.screen_service")) {
                Object screenService = this.params.get("com.google.app_measurement.screen_service");
                if((screenService instanceof Bundle)) {
                    screenBundle.putBundle("com.google.app_measurement.screen_service", ((Bundle)screenService));
                }
            }
        }

        // Passes elapsedTime, the elapsed-realtime reading, where most tasks send the wall-clock
        // startTime.
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host.manager)).setCurrentScreenBundle(ObjectWrapper.wrap(this.activity), screenBundle, this.elapsedTime);
    }
}
