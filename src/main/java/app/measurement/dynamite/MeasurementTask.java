/*
 * Base for the queued measurement calls. The constructor stamps wall-clock and elapsed-realtime
 * readings from the runtime's clock. run() skips to onSkip when the runtime is shut down;
 * otherwise it invokes execute() and routes any exception, including a null service rejected by
 * checkNotNull, to handleException.
 */
package app.measurement.dynamite;

import android.os.RemoteException;

public abstract class MeasurementTask implements Runnable {
    public final long elapsedTime;
    public final AppMeasurementRuntime host;
    public final boolean reportFailures;
    public final long startTime;

    public MeasurementTask(AppMeasurementRuntime measurement, boolean modifier) {
        super();
        this.host = measurement;
        this.startTime = measurement.clock.currentTimeMillis();
        this.elapsedTime = measurement.clock.elapsedRealtime();
        // Forwarded as the last argument of handleException when execute throws.
        this.reportFailures = modifier;
    }

    public abstract void execute() throws RemoteException;

    // Called when the task is skipped or its execution failed.
    public void onSkip() {
    }

    @Override
    public final void run() {
        if(AppMeasurementRuntime.isShutdown(this.host)) {
            this.onSkip();
            return;
        }

        try {
            this.execute();
        }
        catch(Exception e) {
            AppMeasurementRuntime.handleException(this.host, e, false, this.reportFailures);
            this.onSkip();
        }
    }
}
