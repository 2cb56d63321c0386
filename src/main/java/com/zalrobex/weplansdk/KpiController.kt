/*
 * Runs KPI collection for one or more SIMs. Enabling registers a subscription listener, creates
 * one recorder per active subscription, and then registers one detector binding per KPI event
 * type; disabling undoes these steps. Detector events pass through onEvent on a background task
 * and reach the recorders held in kpiGenerators, and changes to that map and the fan-out over it
 * are synchronized. Subscription changes add recorders for new SIMs and drop those whose simId has
 * disappeared. Subclasses supply the KPI types and the per-SIM data source, and sync calls are
 * passed on to the sync controller.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.sdk.core.repository.sqlite.SdkDatabaseAvailability
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.logger.Logger
import java.util.HashMap
import com.zalrobex.weplansdk.SdkSubscriptionRepository as SdkSubscriptionState
import com.zalrobex.weplansdk.SyncableDataHolder as KpiBatch

/**
 * Keeps one KpiSnapshotRecorder per SIM, keyed by simId, and forwards detector events to them. Sync
 * calls go to the given delegate or, without one, to a SyncableRepository.
 */
abstract class KpiController<KPI : SdkInfo, SNAPSHOT : DatableInfo> constructor(
    private val context: Context,
    private val kpiRepository: DatableSnapshot<SNAPSHOT, KPI>,
    private val delegate: SyncableDelegate? = null
) : Controllable, SyncableDelegate, Toggleable {

    // True when any of the controlled event types belongs to the multi-SIM group
    private val hasMultiSimSubscription: Lazy<Boolean> = lazy {
        // Collects the registries of every MultiSim-category event type. The controller counts as
        // multi-SIM if any of its KPI types is among them, and because the value is lazy,
        // getKpiTypes is consulted only on first use.
        val multiSimEventTypes = EventType.values()
            .filter { it.category() == EventCategory.MultiSim }
            .map { it.registry() }
        getKpiTypes().firstOrNull { it in multiSimEventTypes } != null
    }

    /**
     * Resolved on first use, so the context is queried only once a subscription lookup needs the
     * account.
     */
    private val sdkCore = lazy {
        context.getSdkInstanceProvider()
    }

    // Sends KPI data, falling back to the repository's serialization method when the policy leaves it unknown
    private val kpiSender = { data: KpiBatch<KPI>, kpiSyncPolicy: CollectionPolicy ->
        val serializationMethod = kpiSyncPolicy.serializationMethod.let {
            // No else branch, so a new BatchMode value will not compile until it is
            // handled here. Unknown falls back to the repository's own config.
            when (it) {
                BatchMode.Unknown -> getDatableConfig().serializationMethod
                BatchMode.AsArrayEvents, BatchMode.AsBatch -> it
            }
        }
        // Every sender the server hands back (API, Firehose or the empty one) answers with Any.
        @Suppress("UNCHECKED_CAST")
        (context.getSdkRepository().getServer().sendData(data, kpiRepository.snapshotRepository, serializationMethod) as AsyncRequest<Any>)
    }

    private val subscriptionDetector = lazy {
        context.getDetectorProvider().getSdkSubscription()
    }

    /**
     * Lazy so that the same listener instance is added in enable and removed in disable.
     */
    private val subscriptionListener = lazy {
        object : NamedConsumer<SdkSubscriptionState> {
            override fun setValue(event: SdkSubscriptionState) {
                // Ignored until enabling has finished, and ignored whenever hasRequiredPermissions
                // is false, so a controller without multi-SIM permissions keeps its default
                // recorder.
                if (hasRequiredPermissions() && isEnabledState) {
                    doAsync {
                        val activeSdkSubscriptionList = event.activeSdkSubscriptionList
                        // Adds recorders first, then drops those whose simId is absent. For
                        // example, recorders {A, B} with active [B, C] end as {B, C}.
                        enableSubscriptions(activeSdkSubscriptionList)
                        disableRemovedSubscriptions(activeSdkSubscriptionList)
                    }
                }
            }

            override fun register(error: SdkErrorType) {
            }
        }
    }

    // One binding per controlled event type, forwarding every detected event to onEvent
    private val detectorMap: Lazy<HashMap<EventTypeRegistry<*>, KpiDetectorBinding<*>>> = lazy {
        val map = HashMap<EventTypeRegistry<*>, KpiDetectorBinding<*>>()
        getKpiTypes().forEach {
            // Each detector is cast to accept Any so that one listener shape can forward every
            // event kind to onEvent.
            val detector: SdkEventDetector<Any> =
                context.getDetectorProvider().getDetector(it) as SdkEventDetector<Any>
            val listener = object : NamedConsumer<Any> {
                override fun register(error: SdkErrorType) {
                }

                override fun setValue(event: Any) {
                    this@KpiController.onEvent(event)
                }

                override fun getName(): String {
                    return this@KpiController::class.java.simpleName
                }
            }
            map[it] = KpiDetectorBinding(detector, listener)
        }
        map
    }

    /**
     * Builds the recorder for one SIM, combining the subclass data source with a cell source
     * chosen by permission.
     */
    private val kpiFactory = { sdkSubscription: SimConnectionInfo ->
        KpiSnapshotRecorder<KPI, SNAPSHOT>(
            context,
            sdkSubscription,
            createDataSource(sdkSubscription, createCellDataSource(sdkSubscription)),
            kpiRepository
        )
    }

    /**
     * Keyed by simId. A SIM has at most one recorder, because enableSubscriptions skips keys that
     * already exist.
     */
    private var kpiGenerators: MutableMap<String, KpiSnapshotRecorder<KPI, SNAPSHOT>> = HashMap()

    /**
     * Falls back to an OldDataCleaner built from getSyncSettingsDefault. Because the value is
     * lazy, that default is read on the first sync-related call.
     */
    private val controller = lazy { delegate ?: OldDataCleaner(
        context, kpiRepository, this.getSyncSettingsDefault()
    ) }

    private fun createCellDataSource(sdkSubscription: SimConnectionInfo): CellDataSource =
        if (!hasRequiredPermissions()) {
            context.getSdkRepository().getCellDataSource(null)
        } else {
            context.getSdkRepository().getCellDataSource(sdkSubscription)
        }

    abstract fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<SNAPSHOT>

    /**
     * Set to true only on the UI thread, after recorders exist and detectors are registered; set
     * back to false by disable.
     */
    private var isEnabledState: Boolean = false

    fun getSendPolicy(): SendPolicy = kpiRepository.getListener()

    override fun isEnabled(): Boolean {
        // Always true regardless of isEnabledState; isSyncEnabledState reports the tracked state.
        return true
    }

    fun getDatableConfig(): CollectionPolicy = kpiRepository.getSyncPolicy()

    abstract fun getKpiTypes(): List<EventTypeRegistry<*>>

    open fun getSyncSettingsDefault() = kpiSender

    open fun isSyncEnabledState() = isEnabledState

    open fun isMultiSim() = hasMultiSimSubscription.value

    /**
     * Runs once enabling has finished (recorders created, detectors registered); subclasses may
     * start their own work here.
     */
    open fun onEnabled() {}

    private fun getActiveSubscriptions(): List<SimConnectionInfo> {
        return if (hasRequiredPermissions()) {
            // With permissions, an empty active list falls back to the account's single default
            // subscription, so at least one recorder is created.
            getCore().sdkAccount.activeSdkSubscriptionList.takeIf {
                it.isNotEmpty()
            } ?: getDefaultSubscriptions()
        } else {
            getDefaultSubscriptions()
        }
    }

    private fun getDefaultSubscriptions(): List<SimConnectionInfo> {
        return listOf(getCore().sdkAccount.getSubscription())
    }

    private fun getSubscriptionDetector() = subscriptionDetector.value

    private fun getSubscriptionListener(): NamedConsumer<SdkSubscriptionState> {
        return subscriptionListener.value
    }

    private fun getController() = controller.value

    private fun getCore() = sdkCore.value

    private fun getKpiMap() = detectorMap.value

    @Synchronized
    private fun <DATA : TimedSnapshot> onDataReceived(data: DATA) {
        // Only the recorder for the snapshot's simId receives the data; data for a SIM without a
        // recorder is dropped.
        kpiGenerators[data.snapshot.simId]?.addData(data)
    }

    open fun disable() {
        try {
            // Teardown runs only if enabling completed, but the flag is cleared either way.
            if (isEnabledState) {
                Logger.info("Disabling ${this::class.java.simpleName}")
                getSubscriptionDetector().removeListener(getSubscriptionListener())
                getKpiMap().forEach {
                    val detectorBinding = it.value
                    detectorBinding.unregister()
                }
                // Drops every recorder; a later enable recreates them from the subscriptions
                // current at that time.
                kpiGenerators.clear()
            }
            isEnabledState = false
        } catch (e: Exception) {
            ErrorLogger.error("Error disabling KpiController", e)
        }
    }

    /**
     * An EventSource3 (multi-SIM event) reaches only the recorder of its latest event's SIM. Any other event goes to
     * every recorder.
     */
    override fun onEvent(event: Any?) {
        // Handled off the calling thread, so an event may reach the recorders after the detector
        // call has returned.
        doAsync {
            when (event) {
                is EventSource3<*> -> {
                    event.latestEvent?.let { onDataReceived(it) }
                }
                else -> notifyKpiGenerators(event)
            }
        }
    }

    @Synchronized
    private fun notifyKpiGenerators(event: Any?) {
        // Synchronized with adding and removing recorders, so the map is not changed during the
        // iteration.
        kpiGenerators.forEach {
            it.value.addData(event)
        }
    }

    override fun enable(sendPolicy: SendPolicy?, datableConfig: CollectionPolicy?) {
        // When the database cannot generate data, nothing changes, not even the send policy or the
        // config.
        if (SdkDatabaseAvailability.canGenerateData(context)) {
            try {
                // Policy and config are applied on every call, so a repeated enable while already
                // enabled only updates them.
                sendPolicy?.run { kpiRepository.setListener(this) }
                datableConfig?.run { kpiRepository.setSyncSettings(this) }
                if (!isEnabledState) {
                    Logger.info("Enabling ${this::class.java.simpleName}")

                    getSubscriptionDetector().addListener(getSubscriptionListener())
                    // Recorders are created in the background before the detectors are registered
                    // on the UI thread, so the first forwarded events find a recorder for each
                    // SIM.
                    doAsync {
                        enableSubscriptions(activeSubscriptions = getActiveSubscriptions())
                        uiThread {
                            getKpiMap().forEach {
                                val detectorBinding = it.value
                                detectorBinding.register()
                            }
                            isEnabledState = true
                            onEnabled()
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.error("Error enabling KpiController", e)
            }
        } else {
            Logger.info("Kpi NOT enabled because database is not enabled")
        }

    }

    /**
     * Read and written through the sync controller, which is created on first access.
     */
    override var syncPolicy: SyncPolicy2
        get() = getController().syncPolicy
        set(value) {
            getController().syncPolicy = value
        }

    override fun sync() {
        getController().sync()
    }

    override fun isSyncing(): Boolean {
        return getController().isSyncing()
    }

    override fun setListener(callback: () -> Unit) {
        getController().setListener(callback)
    }

    override fun isSyncRequired(): Boolean {
        return getController().isSyncRequired()
    }

    @Synchronized
    private fun disableRemovedSubscriptions(currentSubscriptions: List<SimConnectionInfo>) {
        val currentSubscriptionIds = currentSubscriptions.map { it.simId }

        val missingSubscriptionIds = kpiGenerators.keys.filter { it !in currentSubscriptionIds }

        // Copied into a list before removal, so the map is not modified while its keys are being
        // filtered.
        missingSubscriptionIds.toList().forEach {
            if (kpiGenerators.containsKey(it)) {
                Logger.info("Disabling KpiGen in ${this::class.java.simpleName} for iccId ${it}")
                kpiGenerators.remove(it)
            }
        }

    }

    /**
     * True only for multi-SIM controllers. On M and later it also requires READ_PHONE_STATE; below
     * M, being multi-SIM is enough.
     */
    private fun hasRequiredPermissions() = isMultiSim() && (!AndroidVersion.isAtLeastM() || PermissionChecker.isGranted2(context, SdkPermission.READ_PHONE_STATE))

    @Synchronized
    private fun enableSubscriptions(activeSubscriptions: List<SimConnectionInfo>) {
        // Only SIMs without a recorder get one, so repeated calls with the same list change
        // nothing.
        activeSubscriptions.filterNot { kpiGenerators.containsKey(it.simId) }
            .forEach { subscriptionInfo ->
                if (!kpiGenerators.containsKey(subscriptionInfo.simId)) {
                    Logger.info(
                        "Enabling KpiGen in ${this::class.java.simpleName} for iccId ${subscriptionInfo.simId} from ${subscriptionInfo.carrierName}"
                    )
                    kpiFactory(subscriptionInfo).apply {
                        kpiGenerators[subscriptionInfo.simId] = this
                    }
                }
        }
    }

    /**
     * Keeps a detector and its listener together, so unregister removes the same listener instance
     * that register added.
     */
    class KpiDetectorBinding<Type> constructor(
        private val detector: SdkEventDetector<Type>,
        private val listener: NamedConsumer<Type>
    ) {

        fun register() = detector.addListener(listener)

        fun unregister() = detector.removeListener(listener)

    }

}
