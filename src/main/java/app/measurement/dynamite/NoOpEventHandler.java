/*
 * Event handler stub that does not store the interceptor given to its constructor.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import com.google.android.gms.measurement.api.AppMeasurementSdk.EventInterceptor;

public final class NoOpEventHandler extends EventHandlerStub {
    public NoOpEventHandler(EventInterceptor callback) {
        super();
    }

    @Override
    public final int getEventHandlerId() {
        // identityHashCode(null) is defined as 0, so every instance reports id 0.
        return System.identityHashCode(null);
    }

    // Always fails with a NullPointerException.
    @Override
    public final void onEvent(String event, String parameter, Bundle bundle, long timestamp) {
        throw null;
    }
}
