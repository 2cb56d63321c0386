/*
 * Receiving side of BundleListener: transaction code 1 is unmarshalled into an onBundle call, and
 * any other code returns false, meaning it was not handled here.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleListenerStub extends RemoteStub implements BundleListener {
    public BundleListenerStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean dispatchTransaction(int number, Parcel from, Parcel to, int flags) {
        if (number == 1) {
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(from, Bundle.CREATOR);
            // The payload check comes before onBundle, so the callback runs only after the request
            // has been read and checked.
            ParcelHelper.checkFullyRead(from);
            onBundle(bundle);
            to.writeNoException();
            return true;
        }
        return false;
    }
}
