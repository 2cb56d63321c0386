/*
 * Queued task that logs one event through the measurement service, with the name, origin,
 * parameter Bundle and two flags taken from the constructor.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class LogEventTask extends MeasurementTask {
    public final AppMeasurementRuntime host;
    public final boolean isPublic;
    public final boolean isRealtime;
    public final String name;
    public final String origin;
    public final Bundle params;
    /**
     * Nullable explicit event time; when null, an event built at 1000 ms and run at 1500 ms is
     * logged at 1000 ms.
     */
    public final Long timestamp;

    public LogEventTask(AppMeasurementRuntime measurement, Long timestamp, String name, String origin, Bundle params, boolean isPublic, boolean modifier) {
        super(measurement, true);
        this.host = measurement;
        this.timestamp = timestamp;
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.isPublic = isPublic;
        // Sent as the isRealtime argument of logEvent, right after isPublic.
        this.isRealtime = modifier;
    }

    @Override
    public final void execute() throws RemoteException {
        Long explicitTime = this.timestamp;
        // Falls back to the task's creation time when no timestamp was given.
        long eventTime = explicitTime == null ? this.startTime : explicitTime.longValue();
        Preconditions.checkNotNull(AppMeasurementRuntime.getService(this.host)).logEvent(this.name, this.origin, this.params, this.isPublic, this.isRealtime, eventTime);
    }
}
