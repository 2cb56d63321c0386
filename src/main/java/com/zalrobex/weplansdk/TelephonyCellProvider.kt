/*
 * Reads cell identity, neighbour cells, signal strengths and SIM and operator data from the
 * Android TelephonyManager, scoped to the subscription the CellConnectionStatus reports, and
 * relays telephony events to SDK listeners. A lazily built, subscription-bound manager backs the
 * telephony queries, so subscriptionId is read before that manager is first used. Cell lists flow
 * from getCells through permission checks, an asynchronous or synchronous platform fetch, toCell
 * conversion and enrich, which attaches an NR signal to an LTE best cell. Listener registration
 * keeps a map from each CellEventListener to one SdkPhoneStateListener, which converts platform
 * callbacks into SDK types and forwards them.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.CellInfo
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthWcdma
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

import com.zalrobex.sdk.core.extension.getSignal
import com.zalrobex.sdk.core.extension.isPermissionAvailable
import com.zalrobex.sdk.core.extension.toCell
import com.zalrobex.sdk.core.extension.toCellSignalStrength
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.utils.logger.Logger

import java.util.HashMap
import java.util.concurrent.Executors
import com.zalrobex.weplansdk.selectBestCell as getBestCell

internal class TelephonyCellProvider(private val context: Context,
                                     private val serviceDetector: CellConnectionStatus) : CellDataSource {

    /**
     * Read once at construction; null selects the default data subscription for telephonyManager
     * on N+ and SimPurpose.Default in subscriptionType.
     */
    private val subscriptionId: Int? = serviceDetector.getSubscriptionId()

    /**
     * Created on first access. On Android N+ a non-negative subscriptionId gives a manager bound
     * to it (2 gives the manager for subscription 2). A negative id, or any id before N, gives the
     * unbound manager. A null id gives the default data subscription's manager on N+.
     */
    private val telephonyManager: TelephonyManager by lazy {
        (context.getSystemService(Context.TELEPHONY_SERVICE)
                as TelephonyManager)
            .run {
                if (subscriptionId == null) {
                    null
                } else {
                    if (subscriptionId >= 0 && AndroidVersion.isAndroidNOrAbove()) {
                        createForSubscriptionId(subscriptionId)
                    } else {
                        this
                    }
                } ?: run {
                    // Reached only for a null subscriptionId, because the other branches never
                    // return null.
                    if (AndroidVersion.isAndroidNOrAbove()) {
                        createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId())
                    } else {
                        this
                    }
                }
            }
    }

    /**
     * Identity and coverage type come from the connection detector, not from telephonyManager.
     */
    override fun getCellIdentity(): CellIdentity2 = serviceDetector.getCellIdentity()

    override fun getPrimaryCellType(): CoverageType = serviceDetector.getCellCoverage()

    /**
     * Delivers cells through callback. On Q+ this happens asynchronously after a fresh cell info
     * request, possibly on a worker thread. On older versions it happens synchronously from the
     * platform cell list. Without permission the callback gets an empty list.
     */
    @SuppressLint("MissingPermission")
    override fun getCells(callback: (List<NeighbourCell<CellIdentity2, CellSignal>>) -> Unit) {
        val l = if (hasLocationPermission()) {
            if (AndroidVersion.isAndroidQOrAbove()) {
                telephonyManager.requestCellInfo { cellInfoList ->
                    callback.invoke(cellInfoList
                        .map { cellInfo ->
                            cellInfo.toCell()
                        }.enrich())
                }
                // Returning here keeps the final callback.invoke from firing a second time; on Q+
                // the asynchronous callback is the only delivery.
                return
            } else {
                telephonyManager.getAllCellInfo(context)
                    .map { cellInfo ->
                        cellInfo.toCell()
                    }.enrich()
            }
        } else {
            emptyList()
        }

        callback.invoke(l)
    }

    /**
     * Works only on Q+: it takes the first platform strength of the kind that matches clazz and
     * wraps it in the SDK type. Before Q, with no SignalStrength, with no strength of that kind or
     * with an unsupported class, the result is null; for example NrSignalInfo with no NR strength
     * reported gives null.
     */
    fun <T : CellSignal> getSignal(clazz: Class<T>): T? {
        if (AndroidVersion.isAndroidQOrAbove()) {
            return telephonyManager.signalStrength?.let { signal ->
                when (clazz) {
                    NrSignalInfo::class.java -> {
                        signal.getCellSignalStrengths(CellSignalStrengthNr::class.java)
                            .firstOrNull()?.let {
                                // The cast is unchecked; it relies on each wrapper implementing
                                // the class that selected its branch.
                                NrSignalStrengthWrapper(it) as T
                            }
                    }
                    LteSignalStatus::class.java -> {
                        signal.getCellSignalStrengths(CellSignalStrengthLte::class.java)
                            .firstOrNull()?.let {
                                LteSignalStrength(it) as T
                            }
                    }
                    WcdmaSignal2::class.java -> {
                        signal.getCellSignalStrengths(CellSignalStrengthWcdma::class.java)
                            .firstOrNull()?.let {
                                WcdmaSignalStrength(it) as T
                            }
                    }
                    CellSignalGsm::class.java -> {
                        signal.getCellSignalStrengths(CellSignalStrengthGsm::class.java)
                            .firstOrNull()?.let {
                                GsmSignalWrapper(it) as T
                            }
                    }
                    CdmaSignalData::class.java -> {
                        signal.getCellSignalStrengths(CellSignalStrengthCdma::class.java)
                            .firstOrNull()?.let {
                                CdmaSignalStrengthWrapper(it) as T
                            }
                    }
                    else -> null
                }
            }
        }

        return null
    }

    override fun getCellSettings(): NetworkOperatorInfo {
        return telephonyManager.createSubscriptionInfo()
    }

    /**
     * On Q+ converts every reported cell signal strength; before Q, or when no SignalStrength is
     * available, the result is an empty list rather than null.
     */
    override fun getCellInfoList(): List<CellSignal> {
        return if (AndroidVersion.isAndroidQOrAbove()) {
            telephonyManager
                .signalStrength
                ?.cellSignalStrengths
                ?.map { signalStrength ->
                    signalStrength.toCellSignalStrength()
                }
        } else {
            null
        } ?: listOf()
    }

    /**
     * Combines the subscription purpose with this manager's SIM and network operator fields;
     * carrier id and carrier name are read only on Android P+.
     */
    private fun TelephonyManager.createSubscriptionInfo(): NetworkOperatorInfo {
        return SimOperatorInfo(
            subscriptionType,
            simCarrierIdOrDefault,
            simCarrierIdNameOrEmpty,
            simOperatorName,
            simOperator,
            simCountryIso,
            networkOperatorName,
            networkOperator,
            networkCountryIso
        )
    }

    /**
     * Below Android P no carrier id is read, so -1 is used.
     */
    private val TelephonyManager.simCarrierIdOrDefault: Int
        get() = if (AndroidVersion.isAndroidPOrAbove()) simCarrierId else -1

    /**
     * Empty below P or when the platform gives no carrier name.
     */
    private val TelephonyManager.simCarrierIdNameOrEmpty: String
        get() = (if (AndroidVersion.isAndroidPOrAbove()) simCarrierIdName?.toString() else null) ?: ""

    class SimOperatorInfo(
        override val networkType: SimPurpose,
        simCarrierId: Int,
        simCarrierName: String,
        override val simOperatorName: String,
        override val simOperator: String,
        override val simCountryCode: String,
        override val networkOperatorName: String,
        override val networkOperator: String,
        override val networkCountryCode: String
    ) : NetworkOperatorInfo

    /**
     * Returns this same list. Only the best cell may receive a secondary signal; with no best cell
     * or a non-LTE best cell the list passes through unchanged.
     */
    private fun List<NeighbourCell<CellIdentity2, CellSignal>>.enrich(): List<NeighbourCell<CellIdentity2, CellSignal>> = run {
        // An LTE best cell gets the NR signal as its secondary 5G signal
        this.getBestCell()?.let { cell ->
            when (cell.type) {
                CellType.LTE -> {
                    // The cast assumes every LTE-typed cell is an LteCellData.
                    getSignal(NrSignalInfo::class.java)?.let { cellSignalStrength ->
                        (cell as NeighbourCell.LteCellData).setSecondaryCellSignal(cellSignalStrength)
                    }
                }
                else -> Unit
            }
        }
        this
    }

    /**
     * Each request gets a fresh single-thread executor, which is shut down once a result arrives.
     * If the request call itself throws, it falls back to the synchronous cell list on the calling
     * thread.
     */
    @SuppressLint("MissingPermission")
    private fun TelephonyManager.requestCellInfo(callback: (List<CellInfo>) -> Unit) {
        val executor = Executors.newSingleThreadExecutor()
        try {
            // The wrapping lambda shuts the executor down before forwarding, so both the success
            // and the error path of the callback release the thread.
            requestCellInfoUpdate(executor, CellInfoUpdateCallback(context, telephonyManager) { cellInfo ->
                executor.shutdown()
                callback.invoke(cellInfo)
            })
        } catch (e: Exception) {
            executor.shutdown()
            callback.invoke(getAllCellInfo(context))
        }
    }

    /**
     * Adapts the platform CellInfoCallback to a plain lambda and answers errors with the
     * synchronous cell list.
     */
    class CellInfoUpdateCallback(private val context: Context,
                                 private val telephonyManager: TelephonyManager,
                                 private val callback: (List<CellInfo>) -> Unit) : TelephonyManager.CellInfoCallback() {

        override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
            callback.invoke(cellInfo)
        }

        @SuppressLint("MissingPermission", "NewApi")
        override fun onError(errorCode: Int, detail: Throwable?) {
            // If this fallback fetch also throws, the exception is swallowed and the callback is
            // never invoked.
            try {
                callback.invoke(telephonyManager.getAllCellInfo(context))
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Gates cell scans. Q+ needs fine location plus a readable cell state, M to P need fine
     * location only, and below M this is always false, so getCells yields an empty list there.
     */
    private fun hasLocationPermission(): Boolean {
        return if (AndroidVersion.isAndroidQOrAbove()) {
            context.isPermissionAvailable().ofFineLocation() && canReadCellInfo()
        } else if (AndroidVersion.isAtLeastM()) {
            context.isPermissionAvailable().ofFineLocation()
        } else {
            false
        }
    }

    private fun hasCoarsePermission(): Boolean {
        return PermissionChecker.instance.isGranted2(context, SdkPermission.ACCESS_COARSE_LOCATION)
    }

    @SuppressLint("NewApi")
    private fun canReadCellInfo(): Boolean {
        // Both values fall back to true when the detector gives null.
        val isCellDetectable = serviceDetector?.hasTimeMargin() ?: true
        val isSimReady = serviceDetector?.isSimReady() ?: true

        // A SIM that is not ready still passes if the platform reports at least one cell, but a
        // missing time margin always fails.
        return isCellDetectable && (isSimReady || telephonyManager.getAllCellInfo(context).isNotEmpty())
    }

    /**
     * A null subscription gives Default. On N+ an id equal to the default data subscription gives
     * Data, and data is checked before voice, so id 3 as default for both gives Data. Any other
     * id, or any id before N, gives Unknown.
     */
    private val subscriptionType: SimPurpose get() {
        return subscriptionId?.run {
            if (AndroidVersion.isAndroidNOrAbove()) {
                when(subscriptionId) {
                    SubscriptionManager.getDefaultDataSubscriptionId() -> SimPurpose.Data
                    SubscriptionManager.getDefaultVoiceSubscriptionId() -> SimPurpose.Voice
                    else -> SimPurpose.Unknown
                }
            } else {
                SimPurpose.Unknown
            }
        } ?: SimPurpose.Default
    }

    /**
     * Maps each SDK listener to its single platform wrapper, so registering again reuses the
     * wrapper and removal can unregister it.
     */
    private val telephonyListeners = HashMap<CellEventListener, PhoneStateListener>()
    /**
     * Unregisters by listening with LISTEN_NONE and drops the wrapper from the map; an unknown
     * listener is ignored.
     */
    override fun updateWifiProvider(listener: CellEventListener) {
        telephonyListeners[listener]?.run {
            telephonyListeners.remove(listener)
            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE)
        }
    }

    /**
     * Needs coarse location; otherwise it only logs. Calling again for the same listener reuses
     * its wrapper, and listen replaces that wrapper's event set with the new mask.
     */
    override fun updateWifiProviderNeighbours(listener: CellEventListener, phoneStateFlags: List<CellEventType>) {
        if (hasCoarsePermission()) {
            val telephonyListener = telephonyListeners.getOrPut(listener, {
                SdkPhoneStateListener(listener, subscriptionId)
            })

            try {
                // Registration errors are logged, not thrown, and the wrapper stays in the map.
                telephonyManager.listen(telephonyListener, phoneStateFlags.toFlagMask())
            } catch (e: Exception) {
                Logger.error(e, "Error listening telephonyManager to get ${phoneStateFlags.joinToString(", ")}")
            }
        } else {
            SdkManager.logError("Missing location permission", Exception("CoarseLocation permission not granted"))
        }
    }

    /**
     * ORs each event's flag: [SignalStrength, ExtendedServiceState] gives 256 or 1 = 257.
     * Duplicates change nothing, and an empty list gives 0, the same as LISTEN_NONE.
     */
    private fun List<CellEventType>.toFlagMask(): Int {
        var mask = 0
        forEach {
            mask = mask or it.toFlagValue()
        }
        return mask
    }

    private fun CellEventType.toFlagValue(): Int {
        // The when is exhaustive over CellEventType, so a new event type must get a flag here
        // before this compiles.
        return when (this) {
            CellEventType.ExtendedServiceState -> PhoneStateListener.LISTEN_SERVICE_STATE
            CellEventType.SimCallState -> PhoneStateListener.LISTEN_CALL_STATE
            CellEventType.DataConnectionState -> PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
            CellEventType.SignalStrength -> PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
            // Value of the hidden LISTEN_PHYSICAL_CHANNEL_CONFIGURATION flag
            CellEventType.PhysicalChannelConfiguration -> 1048576
        }
    }

    /**
     * Wraps an SDK listener as a platform PhoneStateListener, converting each platform callback
     * into SDK types and forwarding it.
     */
    @SuppressLint("UseValueOf")
    class SdkPhoneStateListener(private val sdkPhoneListener: CellEventListener,
                                subId: Int?)
        : PhoneStateListener(), CellEventListener {

        /**
         * Before N, createForSubscriptionId is not used, so the subscription id is written by
         * reflection into the superclass field mSubId. On failure the error and the superclass's
         * field names are logged and the field is left unchanged.
         */
        init {
            if (!AndroidVersion.isAndroidNOrAbove() && subId != null) {
                try {
                    val mSubId = SdkPhoneStateListener::class.java
                        .superclass?.getDeclaredField("mSubId")
                    mSubId?.isAccessible = true
                    mSubId?.set(this, subId)
                } catch (e: Exception) {
                    Logger.error(e, "Error settings subId on PhoneListener")
                    var fieldNames = ""
                    SdkPhoneStateListener::class.java
                        .superclass?.declaredFields?.forEach {
                        fieldNames += it.name + ", "
                    }
                    Logger.info(fieldNames)
                }
            }
        }

        override fun onSignalChanged(signal: CellSignal) {
            sdkPhoneListener.onSignalChanged(signal)
        }

        override fun onServiceStateChanged2(serviceState: CellConnection) {
            sdkPhoneListener.onServiceStateChanged2(serviceState)
        }

        override fun onCallStateChanged2(callState: CallState) {
            sdkPhoneListener.onCallStateChanged2(callState)
        }

        @Suppress("DEPRECATION")
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            val callState = CallState2.fromValue(state)
            // Ringing and Offhook count as a call, Idle and Unknown as none; a null phone number
            // becomes an empty string.
            val callType = when(callState) {
                CallState2.Unknown -> CallType2.None
                CallState2.Idle -> CallType2.None
                CallState2.Ringing -> CallType2.Call
                CallState2.Offhook -> CallType2.Call
            }

            onCallStateChanged2(CallState.fromCallStatus(
                callState, phoneNumber.orEmpty(), callType
            ))
        }

        override fun onDataConnectionChanged(dataState: ConnectionState, network: NetworkType2) {
            sdkPhoneListener.onDataConnectionChanged(dataState, network)
        }

        @Suppress("DEPRECATION")
        override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
            // The network type is always built with the coverage-on code.
            onDataConnectionChanged(
                ConnectionState.fromCode(state),
                NetworkType2.CellNetworkFactory.create(networkType, CoverageState.COVERAGE_ON.code)
            )
        }

        override fun onServiceStateChanged(state: ServiceState?) {
            // Null states, and states that wrap to null, are dropped.
            state?.wrap()?.let {
                onServiceStateChanged2(it)
            }
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            Logger.info("ss: $signalStrength")
            // Strengths that convert to null are not forwarded.
            signalStrength?.getSignal()?.let {
                onSignalChanged(it)
            }
        }
    }
}
