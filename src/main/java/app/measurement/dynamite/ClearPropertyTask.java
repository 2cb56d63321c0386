/*
 * Task that passes the stored name and the task's elapsedTime to the service's setSessionTimeout
 * call.
 */
package app.measurement.dynamite;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class ClearPropertyTask extends MeasurementTask {
    public final AppMeasurementRuntime runtime;
    public final String name;

    public ClearPropertyTask(AppMeasurementRuntime appMeasurementRuntime, String name) {
        super(appMeasurementRuntime, true);
        this.runtime = appMeasurementRuntime;
        this.name = name;
    }

    @Override // app.measurement.dynamite.MeasurementTask
    public final void execute() throws RemoteException {
        // A missing service makes checkNotNull throw NullPointerException before the binder call
        // is reached.
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.runtime)).setSessionTimeout(this.name, this.elapsedTime);
    }
}
