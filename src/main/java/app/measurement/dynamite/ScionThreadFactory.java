/*
 * Thread factory that delegates creation to the JDK default factory, then gives every thread the
 * same fixed name. This replaces the default numbered naming, so the threads can't be told apart
 * by name.
 */
package app.measurement.dynamite;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ScionThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory;

    public ScionThreadFactory(AppMeasurementRuntime runtime) {
        this.defaultFactory = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        thread.setName("ScionFrontendApi");
        return thread;
    }
}
