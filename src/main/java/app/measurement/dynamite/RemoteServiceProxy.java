/*
 * Client-side binder proxy for the measurement service. Each method marshals its arguments into a
 * fresh Parcel from obtainParcel and passes it, with its own transaction code, to
 * transactAndReadException. Arguments are written in parameter order, using plain Parcel writes or
 * ParcelHelper for interfaces, booleans and parcelables, so the remote side must read the same
 * types in the same order. Every method returns void. Calls that expect data send a BundleListener
 * or EventHandler across, and the service answers through that callback later.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class RemoteServiceProxy extends RemoteProxy implements MeasurementService {
    public RemoteServiceProxy(IBinder binder) {
        // This descriptor matches the one RemoteServiceStub.asInterface queries, so local lookup
        // and remote proxy agree on the interface name.
        super(binder, "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    }

    /**
     * Payload is only the listener's binder. Several methods here send exactly this payload, so
     * only the transaction code tells them apart, and the parcel contents cannot reveal a mix-up
     * between them.
     */
    @Override
    public final void registerBundleReceiver(BundleListener listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, listener);
        transactAndReadException(17, parcel);
    }

    /**
     * Wire order is two strings, the wrapped origin, the boolean, then the long. Reordering
     * parameters breaks decoding on the service side.
     */
    @Override
    public final void setUserProperty(String value, String appId, IObjectWrapper origin, boolean enabled, long timestamp) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(value);
        parcel.writeString(appId);
        ParcelHelper.writeInterface(parcel, origin);
        ParcelHelper.writeBoolean(parcel, enabled);
        parcel.writeLong(timestamp);
        transactAndReadException(4, parcel);
    }

    @Override
    public final void setSessionDuration(long value) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeLong(value);
        transactAndReadException(14, parcel);
    }

    /**
     * The wrapped object precedes the long; several other methods share this interface-then-long
     * layout.
     */
    @Override
    public final void setConsent(IObjectWrapper cn, long consentType) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, cn);
        parcel.writeLong(consentType);
        transactAndReadException(28, parcel);
    }

    /**
     * Same single-listener payload as registerBundleReceiver, under a different code.
     */
    @Override
    public final void unregisterBundleReceiver(BundleListener listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, listener);
        transactAndReadException(22, parcel);
    }

    /**
     * extras is written through ParcelHelper.writeParcelable, so the receiver must read it with
     * the matching parcelable reader.
     */
    @Override
    public final void setDefaultEventParams(Bundle extras) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, extras);
        transactAndReadException(42, parcel);
    }

    /**
     * The listener goes last, after the flag. RemoteCallTask passes a BlockingBundleResult here
     * and waits on it for the properties bundle.
     */
    @Override
    public final void getUserProperties(String value, String appId, boolean enabled, BundleListener listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(value);
        parcel.writeString(appId);
        ParcelHelper.writeBoolean(parcel, enabled);
        ParcelHelper.writeInterface(parcel, listener);
        transactAndReadException(5, parcel);
    }

    /**
     * Always writes three interface slots after the int and name. SetUserPropertyTask passes
     * wrap(null) for the last two, so the slot count stays fixed even when some are empty.
     */
    @Override
    public final void logHealthEvent(int param, String name, IObjectWrapper data1, IObjectWrapper data2, IObjectWrapper data3) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeInt(param);
        parcel.writeString(name);
        ParcelHelper.writeInterface(parcel, data1);
        ParcelHelper.writeInterface(parcel, data2);
        ParcelHelper.writeInterface(parcel, data3);
        transactAndReadException(33, parcel);
    }

    /**
     * Two strings, then the listener that receives the result.
     */
    @Override
    public final void getConditionalUserProperties(String value, String filter, BundleListener listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(value);
        parcel.writeString(filter);
        ParcelHelper.writeInterface(parcel, listener);
        transactAndReadException(10, parcel);
    }

    /**
     * Wrapped object, then a long, the same layout as getCurrentScreenName, getSessionId and
     * logEventWithContext.
     */
    @Override
    public final void setCurrentScreen(IObjectWrapper isntanceState, long value) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, isntanceState);
        parcel.writeLong(value);
        transactAndReadException(26, parcel);
    }

    /**
     * Sends only the flag, unlike setDataCollectionEnabledAt, which also writes a long.
     */
    @Override
    public final void setDataCollectionEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBoolean(parcel, enabled);
        transactAndReadException(39, parcel);
    }

    /**
     * Largest payload here: two strings, the bundle, two flags and a timestamp, in that order.
     */
    @Override
    public final void logEvent(String value1, String value2, Bundle bundle, boolean flag1, boolean flag2, long timestamp) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(value1);
        parcel.writeString(value2);
        ParcelHelper.writeParcelable(parcel, bundle);
        ParcelHelper.writeBoolean(parcel, flag1);
        ParcelHelper.writeBoolean(parcel, flag2);
        parcel.writeLong(timestamp);
        transactAndReadException(2, parcel);
    }

    /**
     * Same single-EventHandler payload as registerEventHandler and addEventHandler; only the code
     * differs.
     */
    @Override
    public final void unregisterEventHandler(EventHandler listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, listener);
        transactAndReadException(36, parcel);
    }

    @Override
    public final void registerEventHandler(EventHandler listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, listener);
        transactAndReadException(35, parcel);
    }

    /**
     * String then long, the same layout as beginAdUnitExposure and endAdUnitExposure.
     */
    @Override
    public final void setSessionTimeout(String screenId, long value) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(screenId);
        parcel.writeLong(value);
        transactAndReadException(24, parcel);
    }

    /**
     * Despite its name, the long is written as the second field after the wrapped object; nothing
     * is read back here.
     */
    @Override
    public final void getCurrentScreenName(IObjectWrapper instanceState, long screenName) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, instanceState);
        parcel.writeLong(screenName);
        transactAndReadException(25, parcel);
    }

    /**
     * One long and nothing else.
     */
    @Override
    public final void resetData(long timeStamp) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeLong(timeStamp);
        transactAndReadException(12, parcel);
    }

    /**
     * Another single-listener payload with its own code.
     */
    @Override
    public final void unregisterListener(BundleListener listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, listener);
        transactAndReadException(21, parcel);
    }

    /**
     * Wrapped object, two strings, then the long.
     */
    @Override
    public final void setCurrentScreenFromActivity(IObjectWrapper clas, String screenStr, String screenStr2, long screenTimeStamp) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, clas);
        parcel.writeString(screenStr);
        parcel.writeString(screenStr2);
        parcel.writeLong(screenTimeStamp);
        transactAndReadException(15, parcel);
    }

    /**
     * Parcelable bundle followed by a long, as in setEventParameters.
     */
    @Override
    public final void setConditionalUserProperty(Bundle conditionalUserProperty, long duration) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, conditionalUserProperty);
        parcel.writeLong(duration);
        transactAndReadException(45, parcel);
    }

    /**
     * Interface, then the EventParcel as a parcelable, then the long; the receiver must decode the
     * EventParcel type in that position.
     */
    @Override
    public final void initialize(IObjectWrapper clas, EventParcel event, long duration) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, clas);
        ParcelHelper.writeParcelable(parcel, event);
        parcel.writeLong(duration);
        transactAndReadException(1, parcel);
    }

    /**
     * Same interface-plus-long payload as getCurrentScreenName, sent under a different code.
     */
    @Override
    public final void getSessionId(IObjectWrapper intanceState, long screenName) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, intanceState);
        parcel.writeLong(screenName);
        transactAndReadException(30, parcel);
    }

    /**
     * Two strings, then the bundle as a parcelable.
     */
    @Override
    public final void clearConditionalUserProperty(String clas, String screenStr, Bundle screenStr2) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(clas);
        parcel.writeString(screenStr);
        ParcelHelper.writeParcelable(parcel, screenStr2);
        transactAndReadException(9, parcel);
    }

    /**
     * Single EventHandler payload, matching registerEventHandler and unregisterEventHandler.
     */
    @Override
    public final void addEventHandler(EventHandler clas) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, clas);
        transactAndReadException(34, parcel);
    }

    /**
     * Two interfaces, the wrapped object and then the listener, followed by a long. The listener
     * is where any reply arrives.
     */
    @Override
    public final void getCurrentUserId(IObjectWrapper instanceState, BundleListener screenName, long timeStamp) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, instanceState);
        ParcelHelper.writeInterface(parcel, screenName);
        parcel.writeLong(timeStamp);
        transactAndReadException(31, parcel);
    }

    /**
     * Paired with endAdUnitExposure; both write a string then a long and differ only in code.
     */
    @Override
    public final void beginAdUnitExposure(String clas, long screenName) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(clas);
        parcel.writeLong(screenName);
        transactAndReadException(7, parcel);
    }

    /**
     * Single-listener payload.
     */
    @Override
    public final void addBundleReceiver(BundleListener clas) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, clas);
        transactAndReadException(19, parcel);
    }

    /**
     * Wrapped object then long.
     */
    @Override
    public final void logEventWithContext(IObjectWrapper clas, long time) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, clas);
        parcel.writeLong(time);
        transactAndReadException(29, parcel);
    }

    /**
     * Bundle written as a parcelable, then the long.
     */
    @Override
    public final void setEventParameters(Bundle clas, long screenName) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, clas);
        parcel.writeLong(screenName);
        transactAndReadException(8, parcel);
    }

    @Override
    public final void endAdUnitExposure(String clas, long screenName) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(clas);
        parcel.writeLong(screenName);
        transactAndReadException(23, parcel);
    }

    /**
     * The flag is written before the long, the reverse of most long-carrying calls here.
     */
    @Override
    public final void setDataCollectionEnabledAt(boolean flag, long clas) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBoolean(parcel, flag);
        parcel.writeLong(clas);
        transactAndReadException(11, parcel);
    }

    /**
     * Single-listener payload.
     */
    @Override
    public final void removeBundleReceiver(BundleListener listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, listener);
        transactAndReadException(16, parcel);
    }

    /**
     * Single long, like setSessionDuration.
     */
    @Override
    public final void setSessionStart(long value) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeLong(value);
        transactAndReadException(43, parcel);
    }

    /**
     * The string comes first, then the listener that receives the value.
     */
    @Override
    public final void getUserProperty(String screenId, BundleListener listenerId) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(screenId);
        ParcelHelper.writeInterface(parcel, listenerId);
        transactAndReadException(6, parcel);
    }

    /**
     * Wrapped object, bundle, then long, in that order.
     */
    @Override
    public final void setCurrentScreenBundle(IObjectWrapper instanceState, Bundle bundle, long timeSpentOnPreviousScreen) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, instanceState);
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeLong(timeSpentOnPreviousScreen);
        transactAndReadException(27, parcel);
    }

    /**
     * Single-listener payload under yet another code.
     */
    @Override
    public final void registerBundleListener(BundleListener clas) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, clas);
        transactAndReadException(46, parcel);
    }

    /**
     * Single-listener payload.
     */
    @Override
    public final void registerListener(BundleListener listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, listener);
        transactAndReadException(20, parcel);
    }

    /**
     * Listener first, then the int.
     */
    @Override
    public final void setListenerPriority(BundleListener feature, int screenType) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, feature);
        parcel.writeInt(screenType);
        transactAndReadException(38, parcel);
    }
}
