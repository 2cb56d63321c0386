/*
 * Adapts an SDK OnEventListener to the EventHandler binder interface, forwarding each event call
 * to the listener unchanged.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener;

public final class EventHandlerWrapper extends EventHandlerStub {
    public final OnEventListener listener;

    public EventHandlerWrapper(OnEventListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final int getEventHandlerId() {
        // Identity hash of the wrapped listener, so separate wrappers around the same listener
        // object report the same id.
        return System.identityHashCode(this.listener);
    }

    @Override
    public final void onEvent(String event, String parameter, Bundle bundle, long timestamp) {
        this.listener.onEvent(event, parameter, bundle, timestamp);
    }
}
