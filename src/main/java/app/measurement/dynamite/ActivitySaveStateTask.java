/*
 * Task queued from onActivitySaveInstanceState that passes the wrapped activity, the caller's
 * BlockingBundleResult and elapsedTime to the service's getCurrentUserId call. The service answers
 * through that callback while the lifecycle thread waits on it.
 */
package app.measurement.dynamite;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivitySaveStateTask extends MeasurementTask {
    public final ActivityCallbacks owner;
    public final Activity activity;
    /**
     * The same instance the lifecycle callback waits on, so a bundle delivered here before the
     * wait ends is merged into the saved state.
     */
    public final BlockingBundleResult callback;

    public ActivitySaveStateTask(ActivityCallbacks activityCallbacks, Activity activity, BlockingBundleResult blockingBundleResult) {
        super(activityCallbacks.manager, true);
        this.owner = activityCallbacks;
        this.activity = activity;
        this.callback = blockingBundleResult;
    }

    @Override // app.measurement.dynamite.MeasurementTask
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.owner.manager)).getCurrentUserId(ObjectWrapper.wrap(this.activity), this.callback, this.elapsedTime);
    }
}
