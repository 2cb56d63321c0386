/*
 * Receiving side of EventHandler. Transaction code 1 unpacks an event and calls onEvent, code 2
 * replies with getEventHandlerId, and any other code returns false, meaning it was not handled
 * here.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;

public abstract class EventHandlerStub extends RemoteStub implements EventHandler {
    public EventHandlerStub() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final boolean dispatchTransaction(int number, Parcel from, Parcel to, int flags) {
        if (number != 1) {
            if (number != 2) {
                return false;
            }
            int handlerId = getEventHandlerId();
            to.writeNoException();
            // The reply carries the no-exception marker before the int, which is the order the
            // caller reads them.
            to.writeInt(handlerId);
        } else {
            // The reads follow the writer's order, two strings, a Bundle, then a long; reordering
            // them would misassign every value.
            String origin = from.readString();
            String name = from.readString();
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(from, Bundle.CREATOR);
            long timestamp = from.readLong();
            ParcelHelper.checkFullyRead(from);
            onEvent(origin, name, bundle, timestamp);
            to.writeNoException();
        }
        return true;
    }
}
