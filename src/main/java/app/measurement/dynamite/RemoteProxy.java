/*
 * Client-side base for binder proxies. obtainParcel starts a request stamped with the interface
 * descriptor, and transactAndReadException sends it and rethrows any exception the remote side
 * reported.
 */
package app.measurement.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel obtainParcel() {
        Parcel obtain = Parcel.obtain();
        // The stub side's enforceInterface checks this token, so requests must come from this
        // method to be accepted.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public final void transactAndReadException(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Flags 0 makes this a blocking two-way call; only the reply's exception status is
            // read, and its payload is dropped.
            this.binder.transact(code, parcel, obtain, 0);
            obtain.readException();
        } finally {
            // The caller's parcel is recycled too, so it must not be touched after this method
            // returns or throws.
            parcel.recycle();
            obtain.recycle();
        }
    }
}
