/*
 * Binder callback interface for receiving logged events and reporting a handler id.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.IInterface;

public interface EventHandler extends IInterface {
    int getEventHandlerId();

    void onEvent(String arg1, String arg2, Bundle arg3, long arg4);
}
