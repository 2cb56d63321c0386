/*
 * Task queued from onActivityStopped that passes the activity, wrapped by ObjectWrapper, and the
 * task's elapsedTime to the service's setCurrentScreen call.
 */
package app.measurement.dynamite;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityStoppedTask extends MeasurementTask {
    public final ActivityCallbacks owner;
    public final Activity activity;

    public ActivityStoppedTask(ActivityCallbacks activityCallbacks, Activity activity) {
        super(activityCallbacks.manager, true);
        this.owner = activityCallbacks;
        this.activity = activity;
    }

    @Override // app.measurement.dynamite.MeasurementTask
    public final void execute() throws RemoteException {
        // checkNotNull throws NullPointerException when the runtime holds no service, so nothing
        // is sent over the binder.
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.owner.manager)).setCurrentScreen(ObjectWrapper.wrap(this.activity), this.elapsedTime);
    }
}
