/*
 * Declares the remote operations of the measurement service as a Binder interface; every method
 * returns void and may throw RemoteException. The task classes in this package each call one of
 * these methods from execute(), getting the service through AppMeasurementRuntime.getService, and
 * most of them pass MeasurementTask.startTime as the time argument. Results come back through
 * BundleListener or EventHandler arguments rather than return values.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface MeasurementService extends IInterface {
    void addBundleReceiver(BundleListener listener) throws RemoteException;

    /**
     * The value arrives as an IObjectWrapper, so callers can pass any Object wrapped with
     * ObjectWrapper.wrap.
     */
    void setUserProperty(String name, String origin, IObjectWrapper value, boolean overwrite, long timeMillis) throws RemoteException;

    /**
     * Receives a caller-supplied duration, not a clock reading.
     */
    void setSessionDuration(long timeMillis) throws RemoteException;

    void getSessionId(IObjectWrapper wrapper, long timeMillis) throws RemoteException;

    void registerBundleReceiver(BundleListener listener) throws RemoteException;

    void setDefaultEventParams(Bundle params) throws RemoteException;

    void getUserProperties(String name, String origin, boolean flag, BundleListener listener) throws RemoteException;

    void logHealthEvent(int code, String string, IObjectWrapper wrapper, IObjectWrapper wrapper1, IObjectWrapper wrapper2) throws RemoteException;

    /**
     * The listener receives the result Bundle.
     */
    void getConditionalUserProperties(String name, String origin, BundleListener listener) throws RemoteException;

    void getCurrentScreenName(IObjectWrapper wrapper, long timeMillis) throws RemoteException;

    void setDataCollectionEnabled(boolean enabled) throws RemoteException;

    /**
     * timeMillis is either the caller's explicit time or the task's creation time.
     */
    void logEvent(String name, String origin, Bundle params, boolean isPublic, boolean isRealtime, long timeMillis) throws RemoteException;

    void unregisterEventHandler(EventHandler handler) throws RemoteException;

    void registerEventHandler(EventHandler handler) throws RemoteException;

    void endAdUnitExposure(String name, long timeMillis) throws RemoteException;

    void logEventWithContext(IObjectWrapper wrapper, long timeMillis) throws RemoteException;

    void resetData(long timeMillis) throws RemoteException;

    void removeBundleReceiver(BundleListener listener) throws RemoteException;

    void setCurrentScreenFromActivity(IObjectWrapper activity, String string, String string2, long timeMillis) throws RemoteException;

    void setEventParameters(Bundle parameters, long timestamp) throws RemoteException;

    void initialize(IObjectWrapper wrapper, EventParcel params, long timeMillis) throws RemoteException;

    void setCurrentScreen(IObjectWrapper wrapper, long timeMillis) throws RemoteException;

    void clearConditionalUserProperty(String name, String origin, Bundle params) throws RemoteException;

    void addEventHandler(EventHandler handler) throws RemoteException;

    void getCurrentUserId(IObjectWrapper wrapper, BundleListener listener, long timeMillis) throws RemoteException;

    void beginAdUnitExposure(String name, long timeMillis) throws RemoteException;

    void unregisterListener(BundleListener listener) throws RemoteException;

    void setConsent(IObjectWrapper wrapper, long timeMillis) throws RemoteException;

    void setConditionalUserProperty(Bundle params, long timeMillis) throws RemoteException;

    void setSessionTimeout(String name, long timeMillis) throws RemoteException;

    /**
     * Timestamped counterpart of setDataCollectionEnabled, used when the flag comes with the
     * task's startTime.
     */
    void setDataCollectionEnabledAt(boolean collectionEnabled, long timestamp) throws RemoteException;

    void unregisterBundleReceiver(BundleListener listener) throws RemoteException;

    void setSessionStart(long timestamp) throws RemoteException;

    void getUserProperty(String name, BundleListener listener) throws RemoteException;

    /**
     * The shown caller passes the elapsed-realtime reading here, not the wall-clock time used
     * elsewhere.
     */
    void setCurrentScreenBundle(IObjectWrapper activity, Bundle bundle, long timeMillis) throws RemoteException;

    void registerBundleListener(BundleListener listener) throws RemoteException;

    void registerListener(BundleListener listener) throws RemoteException;

    /**
     * Pairs a listener with an int priority and replies through that listener.
     */
    void setListenerPriority(BundleListener listener, int priority) throws RemoteException;
}
