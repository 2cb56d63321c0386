/*
 * Queued task that names an Activity as the current screen. The Activity is wrapped in an
 * ObjectWrapper so it can go through the binder call as an IObjectWrapper, and the name, origin
 * and wall-clock startTime are passed alongside it. Failures reach only the default empty onSkip.
 */
package app.measurement.dynamite;

import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetCurrentScreenTask extends MeasurementTask {
    public final Activity activity;
    public final AppMeasurementRuntime host;
    public final String name;
    public final String origin;

    public SetCurrentScreenTask(AppMeasurementRuntime measurement, Activity activity, String name, String origin) {
        super(measurement, true);
        this.host = measurement;
        this.activity = activity;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).setCurrentScreenFromActivity(ObjectWrapper.wrap(this.activity), this.name, this.origin, this.startTime);
    }
}
