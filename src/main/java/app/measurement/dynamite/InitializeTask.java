/*
 * Connects the runtime to the measurement service and sends it an initialization parcel. execute
 * first decides whether the two ids and the runtime's tag are passed on or all replaced by null.
 * It then creates and stores the service, and gives up with a warning if none was obtained. Next
 * it reads the local and remote versions of the measurement dynamite module and sends them, with
 * the ids, params and client info, through the service's initialize call. Any exception along the
 * way goes to the runtime's handleException.
 */
package app.measurement.dynamite;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import client.ClientInfo;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class InitializeTask extends MeasurementTask {
    public final AppMeasurementRuntime runtime;
    public final String firstId;
    public final String secondId;
    public final Context context;
    public final Bundle params;

    public InitializeTask(AppMeasurementRuntime appMeasurementRuntime, String firstId, String secondId, Context context, Bundle bundle) {
        super(appMeasurementRuntime, true);
        this.runtime = appMeasurementRuntime;
        this.firstId = firstId;
        this.secondId = secondId;
        this.context = context;
        this.params = bundle;
    }

    @Override // app.measurement.dynamite.MeasurementTask
    public final void execute() {
        String second;
        String first;
        String tag;
        try {
            // shouldUseIds decides for the group as a whole: either both ids and the tag go out,
            // or all three are null.
            if (AppMeasurementRuntime.shouldUseIds(this.runtime, this.firstId, this.secondId)) {
                second = this.secondId;
                first = this.firstId;
                tag = AppMeasurementRuntime.getTag(this.runtime);
            } else {
                second = null;
                first = null;
                tag = null;
            }
            // A null context throws here, inside the try, so it ends in handleException rather
            // than escaping execute.
            Preconditions.checkNotNull(this.context);
            AppMeasurementRuntime appMeasurementRuntime = this.runtime;
            // The service is stored before the null check, so a failed connection leaves the
            // runtime holding null.
            AppMeasurementRuntime.setService(appMeasurementRuntime, appMeasurementRuntime.createService(this.context, true));
            if (AppMeasurementRuntime.getService(this.runtime) == null) {
                Log.w(AppMeasurementRuntime.getTag(this.runtime), "Failed to connect to measurement client.");
                return;
            }
            int firstVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int secondVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
            // Example: local 10 and remote 8 give a version of 10 and a true flag, since the
            // remote is older; equal versions give a false flag.
            int max = Math.max(firstVersion, secondVersion);
            EventParcel eventParcel = new EventParcel(74029L, max, secondVersion < firstVersion, tag, first, second, this.params, ClientInfo.fromContext(this.context));
            // Passes startTime, whereas the tasks here that send a time pass elapsedTime.
            Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.runtime)).initialize(ObjectWrapper.wrap(this.context), eventParcel, this.startTime);
        } catch (Exception e) {
            AppMeasurementRuntime.handleException(this.runtime, e, true, false);
        }
    }
}
