/*
 * Bridges Android activity lifecycle callbacks to the measurement runtime. Each callback builds a
 * task that holds this object and the activity, then hands it to AppMeasurementRuntime.runTask
 * along with the shared manager. Only the save-instance-state callback waits for a reply, and it
 * merges any returned bundle into the activity's outgoing state.
 */
package app.measurement.dynamite;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Runtime that every task runs against; the tasks also read it back through their owner field
     * to reach the service.
     */
    public final AppMeasurementRuntime manager;

    public ActivityCallbacks(AppMeasurementRuntime appMeasurementRuntime) {
        this.manager = appMeasurementRuntime;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        AppMeasurementRuntime.runTask(this.manager, new SetCurrentScreenBundleTask(this, bundle, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        AppMeasurementRuntime.runTask(this.manager, new ActivityDestroyedTask(this, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        AppMeasurementRuntime.runTask(this.manager, new ActivityPausedTask(this, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        AppMeasurementRuntime.runTask(this.manager, new ActivityResumedTask(this, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The service fills this in through ActivitySaveStateTask; it is created here so this
        // thread can wait on it after handing off the task.
        BlockingBundleResult blockingBundleResult = new BlockingBundleResult();
        AppMeasurementRuntime.runTask(this.manager, new ActivitySaveStateTask(this, activity, blockingBundleResult));
        // Waits with a limit of 50 passed to awaitBundle, so a slow or absent reply costs at most
        // that wait; a null result leaves the outgoing bundle untouched.
        Bundle awaitBundle = blockingBundleResult.awaitBundle(50L);
        if (awaitBundle != null) {
            // putAll copies every key into the system-supplied bundle, overwriting keys it already
            // holds under the same name.
            bundle.putAll(awaitBundle);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        AppMeasurementRuntime.runTask(this.manager, new ActivityStartedTask(this, activity));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        AppMeasurementRuntime.runTask(this.manager, new ActivityStoppedTask(this, activity));
    }
}
