/*
 * Follows account changes from the subscription detector and reconciles per-SIM telephony
 * listeners against the list of active subscriptions. On each change, restart fetches that list
 * off the main thread, then on the UI thread stops listeners for SIMs that left and starts
 * listeners for new ones, matching SIMs by simId. Subclasses supply the listener, the empty event
 * used when a SIM stops, and the service states to watch. Each status update stores the event and
 * notifies a fresh multi-SIM view holding every stored event plus the one that changed.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

/**
 * Keeps one telephony listener per active SIM, keyed by subscription, and publishes a
 * EventSource3 holding the latest event of every tracked SIM plus the one that just changed.
 */
abstract class TelephonyEventSensor<T: TimedSnapshot>(
    private val context: Context,
    private val extendedSdkAccountEventDetector: SdkEventDetector<SdkSubscriptionRepository>
) : BaseEventDetector<EventSource3<T>>(), EventSource2<T> {

    /**
     * Lazy, so the context's repository is not touched until listeners are first started or
     * stopped.
     */
    private val sdkRepository: SimRepository by lazy { context.sdkRepository.getSdkAccountRepository() }
    private val telephonyListeners = hashMapOf<SimConnectionInfo, ListenerHolder>()
    private val eventsBySubscription = hashMapOf<SimConnectionInfo, T>()

    /**
     * Every account event triggers a full restart; error callbacks are ignored.
     */
    private val listener by lazy {
        object : NamedConsumer<SdkSubscriptionRepository> {
            override fun setValue(event: SdkSubscriptionRepository) {
                restart(event)
            }

            override fun register(error: SdkErrorType) {
            }
        }
    }

    abstract fun createListener(telephonyRepository: CellDataSource, sdkSubscription: SimConnectionInfo): CellEventListener

    abstract fun createEvent(sdkSubscription: SimConnectionInfo): T

    /**
     * Matches on subscriptionId alone, so a stored key differing in other fields still finds the
     * event.
     */
    override fun getEvent(sdkSubscription: SimConnectionInfo): T? {
        return eventsBySubscription.entries.find { it.key.subscriptionId == sdkSubscription.subscriptionId }?.value
    }

    /**
     * The list passed in is a snapshot taken with toList, so later map changes do not alter an
     * already published view.
     */
    private fun createMultiSimEvent(list: List<T>, latestEvent: T?): EventSource3<T> {
        return object : EventSource3<T> {
            override val events: List<T> = list
            override val latestEvent: T? = latestEvent

            override fun toString(): String {
                val stringBuilder = StringBuilder()
                val simText = if (list.size == 1) "Sim" else "Sims"
                stringBuilder.append("Monitoring $simText:\n")

                list.forEach {
                    stringBuilder.append("Date: ${WeplanDateUtils.formatDateTime(it.date)}, " +
                            "RLP: ${it.snapshot.relationLinePlanId}, " +
                            "iccId: ${it.snapshot.simId}, " +
                            "carrier: ${it.snapshot.carrierName}\n")
                }

                stringBuilder.append("Latest: $latestEvent")

                return stringBuilder.toString()
            }
        }
    }

    abstract fun getServiceStates(): List<CellEventType>

    /**
     * The account listener is registered before listeners are started for the currently active
     * subscriptions.
     */
    override fun startMonitoring() {
        extendedSdkAccountEventDetector.addListener(listener)
        startListeners()
    }

    override fun stopMonitoring() {
        extendedSdkAccountEventDetector.removeListener(listener)
        // An empty keep-list means no tracked SIM matches, so every listener is stopped and every
        // stored event cleared.
        stopListeners(emptyList())
    }

    override fun refresh() {
        // Re-publishes each stored event through updateStatus, so consumers get one notification
        // per tracked SIM.
        eventsBySubscription.keys.forEach { refreshSubscription(it.subscriptionId) }
    }

    private fun refreshSubscription(subscriptionId: Int) {
        Logger.info("Try Refreshing ${javaClass} for $subscriptionId")
        eventsBySubscription.entries.find { it.key.subscriptionId == subscriptionId }?.let {
            Logger.info("Refreshing ${javaClass} for $subscriptionId")
            updateStatus(it.value)
        }
    }

    /**
     * For each tracked SIM whose simId is absent from the list, an empty event from createEvent is
     * stored and published first so consumers see that SIM cleared, then its listener is handed
     * back to its data source and both map entries are removed. filterNot returns a new map, so
     * removing entries inside the loop does not disturb iteration.
     */
    private fun stopListeners(list: List<SimConnectionInfo> = sdkRepository.getSdkAccount().getActiveSdkSubscriptionList()) {
        val listIds = list.map { it.simId }
        telephonyListeners.filterNot { listIds.contains(it.key.simId) }.forEach {
            val event = createEvent(it.key)
            eventsBySubscription[it.key] = event
            notifyEvent(createMultiSimEvent(eventsBySubscription.values.toList(), event))

            Logger.info("Stop Listening RLP: ${it.key.relationLinePlanId}, SubscriberId: ${it.key.simId}, MNC: ${it.key.mnc}")
            telephonyListeners[it.key]?.run { telephonyRepository.updateWifiProvider(sdkPhoneStateListener) }
            telephonyListeners.remove(it.key)
            eventsBySubscription.remove(it.key)
        }
    }

    /**
     * A null account falls back to the repository's current active subscription list.
     */
    private fun restart(account: SdkSubscriptionRepository?) {
        Logger.info("Restarting ${this::class.java.simpleName}")
        doAsync {
            val list = account?.getActiveSdkSubscriptionList() ?: sdkRepository.getSdkAccount().getActiveSdkSubscriptionList()
            // Stopping runs before starting so the started set is computed after departed SIMs
            // have been removed.
            uiThread {
                stopListeners(list)
                startListeners(list)
            }
        }
    }

    /**
     * The map key is the event's own snapshot, so the event replaces whichever stored entry has an
     * equal SimConnectionInfo, or adds a new one.
     */
    fun updateStatus(newStatus: T) {
        eventsBySubscription[newStatus.snapshot] = newStatus
        notifyEvent(createMultiSimEvent(eventsBySubscription.values.toList(), newStatus))
    }

    private fun startListeners(
        activeSubs: List<SimConnectionInfo> = sdkRepository.getSdkAccount().getActiveSdkSubscriptionList()
    ) {
        // SIMs already tracked, compared by simId, are skipped so none is registered twice.
        val controlIds = telephonyListeners.keys.map { it.simId }

        activeSubs.filterNot { controlIds.contains(it.simId) }.forEach { sdkSubscription ->
            if (isUsable(sdkSubscription)) {
                val telephonyRepository = cellDataSource(sdkSubscription)
                val listener = createListener(telephonyRepository, sdkSubscription)
                val telephonyData = ListenerHolder(telephonyRepository, listener)
                telephonyListeners[sdkSubscription] = telephonyData

                Logger.info("Start Listening RLP: ${sdkSubscription.relationLinePlanId}, SimId: ${sdkSubscription.simId}, MNC: ${sdkSubscription.mnc}")

                // Only the post call itself is inside this try; an exception thrown later inside
                // the posted block is not caught here.
                try {
                    // The listener is registered on the main looper
                    Handler(Looper.getMainLooper()).post {
                        telephonyData.telephonyRepository.updateWifiProviderNeighbours(listener, getServiceStates())
                    }
                } catch (e: Exception) {
                    Logger.error(e, "Error listening telephony data")
                }
            }
        }
    }

    private fun cellDataSource(sdkSubscription: SimConnectionInfo): CellDataSource =
        context.sdkRepository.getCellDataSource(sdkSubscription)

    /**
     * A valid subscription is used when it has a simId, or when READ_PHONE_STATE is not granted;
     * for example, an empty simId while the permission is granted causes the SIM to be skipped.
     */
    private fun isUsable(sdkSubscription: SimConnectionInfo): Boolean =
        sdkSubscription.isValid() && (sdkSubscription.simId.isNotEmpty() ||
                !PermissionChecker.isGranted(context, SdkPermission.READ_PHONE_STATE))

    /**
     * Keeps the listener together with the data source it was registered on, so stopping can pass
     * it back to that same source.
     */
    class ListenerHolder(val telephonyRepository: CellDataSource, val sdkPhoneStateListener: CellEventListener)
}
