/*
 * Shows one ongoing service-state notification per SIM, keyed by rlpId, and keeps it current from
 * two sources. show and hide add or remove entries in a shared map and register the builder's
 * listener on the SIM event repository while entries exist, so incoming SIM events reach
 * refreshNotification. Each ServiceStateNotification also listens to its subscription's telephony
 * manager for signal, service-state and cell-info changes and reposts itself from its latest
 * stored state. All notifications share one channel, created on demand.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.telephony.CellInfo
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.extension.getPendingIntentFlag
import com.zalrobex.sdk.core.extension.toCell
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.sdk.core.view.dashboard.cell.CellStatusActivity
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger

class NotificationBuilder(private val context: Context) {

    companion object {
        /**
         * Lives in the companion, so the rlpId-to-notification map is shared by every
         * NotificationBuilder instance; each rlpId also serves as the Android notification id.
         */
        private val notifications = hashMapOf<Int, ServiceStateNotification>()
    }

    private val telephonyManager by lazy {
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    private val notificationManager by lazy {
        context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private val eventRepository by lazy { context.applicationContext.getDetectorProvider().getSdkSimEvent() }

    /**
     * Created once per builder so the same instance is passed to addListener and removeListener.
     */
    private val eventListener by lazy { ServiceStateEventListener(this) }

    private class ServiceStateEventListener(private val parent: NotificationBuilder): NamedConsumer<EventSource3<SdkSimEvent>> {

        override fun setValue(event: EventSource3<SdkSimEvent>) {
            // Only the newest event is used, and refreshNotification ignores it unless its rlpId
            // already has a notification, so events never create new ones.
            event.latestEvent?.let { parent.refreshNotification(it) }
        }

        override fun register(error: SdkErrorType) {

        }
    }

    private fun cancelNotification(state: SdkSimEvent) {
        notifications.remove(state.rlpId)?.cancel()
    }

    private fun isNotificationShown(state: SdkSimEvent): Boolean {
        return notifications.containsKey(state.rlpId)
    }

    fun isShowing(state: SdkSimEvent): Boolean = notifications.containsKey(state.rlpId)

    fun show(initialState: SdkSimEvent) {
        // A repeat call for a shown rlpId does nothing, so the channel check and listener
        // registration run only for new entries.
        if (isNotificationShown(initialState)) {
            return
        }

        createChannel()
        showNotification(initialState)

        // The map is non-empty right after showNotification, so the listener is registered
        // whenever a new entry is added.
        if (notifications.isNotEmpty()) {
            eventRepository.addListener(eventListener)
        }
    }

    fun hide(state: SdkSimEvent) {
        if (!isNotificationShown(state)) {
            return
        }

        cancelNotification(state)
        // The repository listener is dropped only after the last SIM's notification is cancelled,
        // since one listener serves all of them.
        if (notifications.isEmpty()) {
            eventRepository.removeListener(eventListener)
        }
    }

    @Synchronized
    private fun createChannel(bandwidth: CellBandwidth = CellBandwidth.DEFAULT) {
        // Once created, the channel is returned by getNotificationChannel, so later calls skip
        // creation; @Synchronized keeps concurrent first calls from both passing this check.
        if (isChannelCreated()) return

        val channel = NotificationChannel(
            "ServiceStateChannelId",
            "Network Service State",
            bandwidth.value
        )
        channel.setSound(null, null)
        channel.setShowBadge(false)

        notificationManager.createNotificationChannel(channel)
    }

    private fun isChannelCreated(): Boolean = notificationManager.getNotificationChannel("ServiceStateChannelId") != null

    private fun showNotification(state: SdkSimEvent) {
        Logger.Log.info("Showing notification of rlp ${state.rlpId}")

        val rlp = state.rlpId

        // An existing entry is only reposted; a new one first starts phone-state listening in
        // show(), then posts itself through update.
        val notification = notifications[rlp]?.apply {
            update(state)
        } ?: ServiceStateNotification(context, state, notificationManager, telephonyManager).apply {
            show()
            update(state)
        }

        notifications[rlp] = notification
    }

    private fun refreshNotification(state: SdkSimEvent) {
        if (!isNotificationShown(state)) return

        showNotification(state)
    }

    class ServiceStateNotification(private val context: Context, private val originalState: SdkSimEvent, private val notificationManager: NotificationManager, rawTelephonyManager: TelephonyManager) {

        /**
         * Lazy with the provider below, so the subscription-specific manager is created on first
         * access in show() from currentState at that moment and reused afterwards, including by
         * cancel().
         */
        private val telephonyManager by lazy(SubscriptionTelephonyProvider(rawTelephonyManager, this))

        /**
         * Replaced on every update so the phone-state callbacks, which run later, build from the
         * most recent SIM event rather than originalState.
         */
        private var currentState: SdkSimEvent = originalState

        private val phoneStateListener = object : PhoneStateListener() {
            private var lastUpdate: Long = 0

            // Refreshes at most once per second
            @Synchronized
            private fun updateFromSignalStrength() {
                val now = WeplanDateUtils.nowMillis()
                // Throttle: with lastUpdate at 5000 ms, signal callbacks at 5800 and 6000 are
                // dropped and one at 6001 reposts; onCellInfoChanged is not throttled.
                if (now > lastUpdate + 1000) {
                    lastUpdate = now
                    Logger.Log.info("Updating notification through SignalStrength")
                    notificationManager.notify(currentState.rlpId, buildNotification(currentState))
                    lastUpdate = WeplanDateUtils.nowMillis()
                }
            }
            override fun onSignalStrengthsChanged(strength: SignalStrength?) {
                updateFromSignalStrength()
            }

            override fun onServiceStateChanged(state: ServiceState?) {
                super.onServiceStateChanged(state)

                // Service-state changes are only logged; the notification text is refreshed
                // through update and the other callbacks.
                Logger.Log.info("Carrier Aggregation: ${state?.wrap()?.isCarrierAggregationEnabled}")
            }

            override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
                cellInfo?.let {
                    // Uses the cells delivered by the callback instead of the repository snapshot
                    // that buildNotification takes by default.
                    notificationManager.notify(currentState.rlpId, buildNotification(currentState, cellInfo.map { it.toCell() }))
                }
            }
        }

        fun cancel() {
            Logger.Log.info("Canceling notification (${currentState.subscription.carrierName}) ${currentState.rlpId}")
            // LISTEN_NONE unregisters this listener so signal and cell callbacks stop reposting
            // the notification once it is cancelled.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            notificationManager.cancel(currentState.rlpId)
        }

        fun update(state: SdkSimEvent) {
            currentState = state
            notificationManager.notify(state.rlpId, buildNotification(state))
        }

        fun show() {
            Logger.Log.info("Showing notification (${currentState.subscription.carrierName}) ${currentState.rlpId}")
            val mask: Int = (PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    or PhoneStateListener.LISTEN_SERVICE_STATE
                    or (if (PermissionChecker.isGranted(context, SdkPermission.ACCESS_FINE_LOCATION)) PhoneStateListener.LISTEN_CELL_INFO else 0))
            telephonyManager.listen(phoneStateListener, mask)
        }

        /**
         * The default cellInfo reads a fresh cell snapshot for the state's subscription on every
         * call that omits it.
         */
        private fun buildNotification(state: SdkSimEvent, cellInfo: List<NeighbourCell<CellIdentity2, CellSignal>> = context.getSdkRepository().getCellSnapshot(state.subscription).cells): Notification {
            val subscription = state.subscription
            // The best cell only feeds the SS field; when it or its dBm is null that field is left
            // blank.
            val serviceCell = cellInfo.selectBestCell()
            val cellActivityIntent = Intent(context, CellStatusActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                cellActivityIntent,
                context.getPendingIntentFlag()
            )
            return Notification.Builder(context, "ServiceStateChannelId")
                .setStyle(
                    Notification.BigTextStyle()
                        .setSummaryText("NR ${state.nrState.name} -> [${subscription.slotIndex + 1}] (${subscription.carrierName}) ${state.cellIdentity?.let { "${it.type} ${it.nonEncriptedCellId}" } ?: ""}")
                        .bigText(
                            "Data: ${state.getDataServiceState().getDescription()} ${state.dataRadioTechnology.getReadableName()} ${state.dataCoverage.getDescription()}" +
                                    " | Voice: ${state.getVoiceServiceState().getDescription()} ${state.voiceRadioTechnology.getReadableName()} ${state.voiceCoverage.getDescription()}" +
                                    " | SS: ${serviceCell?.signalStrength?.dbm?.let { "${it} dbm" } ?: ""}" +
                                    "\nCA: ${state.isCarrierAggregationEnabled}"
                        )
                )
                .setSmallIcon(R.drawable.ic_sim_card)
                .setChannelId("ServiceStateChannelId")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .build()
        }

        private class SubscriptionTelephonyProvider(private val rawTelephonyManager: TelephonyManager, private val owner: ServiceStateNotification): ()->TelephonyManager {
            /**
             * Reads owner.currentState when invoked, which through the lazy delegate happens once.
             */
            override fun invoke(): TelephonyManager {
                return rawTelephonyManager.createForSubscriptionId(owner.currentState.subscription.subscriptionId)
            }
        }
    }
}
