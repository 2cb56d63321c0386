/*
 * Abstract binder stub for the measurement service, registered under the same descriptor that
 * RemoteServiceProxy sends. asInterface converts a received IBinder and maps null to null.
 */
package app.measurement.dynamite;

import android.os.IBinder;
import android.os.IInterface;

public abstract class RemoteServiceStub extends RemoteStub implements MeasurementService {
    // Returns the local implementation when in-process, otherwise a binder proxy.
    public static MeasurementService asInterface(IBinder binder) {
        if (binder == null) {return null;}

        IInterface localBinder = binder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        // The instanceof check keeps a local object that is not a MeasurementService from being
        // cast; that case falls through to a new proxy.
        if (localBinder instanceof MeasurementService) {return (MeasurementService) localBinder;}

        return new RemoteServiceProxy(binder);
    }

    protected RemoteServiceStub() {
        super("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    }
}
