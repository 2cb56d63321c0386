package app.measurement.dynamite;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.dynamite.DynamiteModule;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Front end of the measurement service: every call is a MeasurementTask run in order on one
 * "ScionFrontendApi" thread. The first task loads the measurement dynamite module and initializes
 * its service; activity lifecycle events are forwarded to it. A failed start shuts the runtime
 * down, and later tasks are skipped.
 */
public final class AppMeasurementRuntime {
    public final Clock clock = DefaultClock.getInstance();
    private final String tag = "FA";
    private final ThreadPoolExecutor executor;
    private volatile MeasurementService service;
    private volatile boolean shutdown;

    public AppMeasurementRuntime(Context context, String firstId, String secondId, Bundle params) {
        executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new ScionThreadFactory(this));
        executor.allowCoreThreadTimeOut(true);
        runTask(this, new InitializeTask(this, firstId, secondId, context, params));
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
    }

    public static void runTask(AppMeasurementRuntime runtime, MeasurementTask task) {
        runtime.executor.execute(task);
    }

    public static boolean isShutdown(AppMeasurementRuntime runtime) {
        return runtime.shutdown;
    }

    public static MeasurementService getService(AppMeasurementRuntime runtime) {
        return runtime.service;
    }

    public static void setService(AppMeasurementRuntime runtime, MeasurementService service) {
        runtime.service = service;
    }

    public static String getTag(AppMeasurementRuntime runtime) {
        return runtime.tag;
    }

    /** The ids go to the service only as a pair. */
    public static boolean shouldUseIds(AppMeasurementRuntime runtime, String firstId, String secondId) {
        return firstId != null && secondId != null;
    }

    /**
     * A fatal failure (the start) shuts the runtime down. Otherwise the data of the task is lost,
     * and when asked the failure is reported to the service as a health event.
     */
    public static void handleException(AppMeasurementRuntime runtime, Exception e, boolean fatal, boolean report) {
        if (fatal) {
            runtime.shutdown = true;
            Log.w(runtime.tag, "Data collection startup failed. No data will be collected.", e);
            return;
        }
        if (report) {
            runTask(runtime, new SetUserPropertyTask(runtime, false, 5, "Error with data collection. Data lost.", e, null, null));
        }
        Log.w(runtime.tag, "Error with data collection. Data lost.", e);
    }

    public MeasurementService createService(Context context, boolean preferHighest) {
        try {
            DynamiteModule module = DynamiteModule.load(context, preferHighest ? DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION : DynamiteModule.PREFER_LOCAL, "com.google.android.gms.measurement.dynamite");
            return RemoteServiceStub.asInterface(module.instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
        } catch (DynamiteModule.LoadingException e) {
            handleException(this, e, true, false);
            return null;
        }
    }
}
