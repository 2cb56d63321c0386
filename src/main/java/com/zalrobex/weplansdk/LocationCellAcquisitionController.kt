/*
 * Builds location-cell snapshots by pairing each fresh location with the latest SIM event and the
 * current cell list, then passes valid snapshots to listeners. update takes two kinds of input.
 * SIM events only refresh the stored event and the last known cell identity, while location
 * wrappers trigger snapshot building. Both paths share those two fields, so a location is dropped
 * until an event is held, either from construction or from update. Each snapshot must then pass
 * the age, accuracy, signal and ban-time checks driven by the KPI settings repository.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.extension.getNeighbours
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger

internal class LocationCellAcquisitionController(private val sdkSubscription: SimConnectionInfo,
                                        private val telephonyRepository: CellDataSource,
                                        private val locationCellKpiSettingsRepository: LocationCellKpiSettingsRepository,
                                        repositoryProvider: RepositoryProvider,
                                        eventDetectorProvider: SdkRepository)
    : BaseSnapshotProvider<CellInfoSnapshot>(sdkSubscription, repositoryProvider, eventDetectorProvider, telephonyRepository) {

    /**
     * Last cell identity seen, kept even after later events lose coverage, so it can stand in as
     * the latest carrier cell.
     */
    private var lastCellIdentity: CellIdentity2? = null
    private var lastCellEvent: SdkSimEvent? = null

    init {
        // Seeds both fields from the event already held for this subscription, so the first
        // location need not wait for a new event.
        eventDetectorProvider.getSdkSimEvent().getEvent(sdkSubscription)?.apply {
            lastCellEvent = this
            this.cellIdentity?.run {
                lastCellIdentity = this
            }
        }
    }

    // Listening for Cell Events
    private fun updateCellEvent(event: SdkSimEvent) {
        this.lastCellEvent = event
        // The event is always stored, but its identity replaces lastCellIdentity only when data or
        // voice coverage is on and the identity is non-null.
        if (event.isCoverageOn()) {
            event.cellIdentity?.run {
                Logger.info("Cell Event in LocationCellAcquisitionController: [${this.type}] (${this.nonEncriptedCellId})")
                lastCellIdentity = this
            }
        }
    }

    // Listening from Locations
    private fun processLocation(location: Location, setting: ConfigSettings = locationCellKpiSettingsRepository.settings) {
        if (!isLocationFresh(location, setting)) {
            Logger.info("Location event discarded by bad location [${location.getAccuracy()}](${location.getElapsedTimeInMillis()})")
            return
        }

        // Copied to a local so that the callback works on this event even if a newer event
        // replaces the field before the cells arrive.
        val lastCellEvent = this.lastCellEvent
        if (lastCellEvent == null) {
            Logger.info("Location event discarded: Null ServiceState")
            return
        }

        telephonyRepository.getCells { cellList ->
            val eventCellInfo = lastCellEvent.cellIdentity
            var currentCell: NeighbourCell<CellIdentity2, CellSignal>? = null
            var isReal = false

            // When the event names a cell, the snapshot is marked real-time even if that cell is
            // missing from the list. In that case a signal-less cell is built from the event's
            // identity.
            if (eventCellInfo != null) {
                // Searching the event's cell in the cell list
                currentCell = cellList.findCellById(eventCellInfo.cellId)

                if(currentCell == null)
                    currentCell = NeighbourCell.create(eventCellInfo, null)

                isReal = true
            }

            // Reached only when the event had no identity. It takes selectBestCell's result, or
            // the first cell if that is null, and stays null on an empty list.
            if (currentCell == null) {
                // Picking a cell from the list as current cell
                currentCell = cellList.pickCellFromList()
            }

            var latestCarrierCell: NeighbourCell<CellIdentity2, CellSignal>? = null

            val stickyCellIdentity = lastCellIdentity
            if (stickyCellIdentity != null) {
                // The sticky identity is used only when no current cell was found and neither
                // voice nor data is ON or LIMITED. For example, a COVERAGE_OFF event with no
                // identity and an empty list yields a latestCarrierCell built from
                // lastCellIdentity.
                if (currentCell == null && !lastCellEvent.hasCoverage()) {
                    latestCarrierCell = NeighbourCell.create(stickyCellIdentity, null)
                }
            }

            val data = LocationCellSnapshot(
                location = location,
                serviceSnapshot = lastCellEvent,
                isRealTimeCellIdentity = isReal,
                latestCarrierCell = latestCarrierCell,
                locationGeohash = location.toFormattedString(setting.locationGeohashLevel),
                secondaryCells = cellList.getNeighbours(),
                eventualData)

            if (this.isSnapshotValid(data, setting, sdkSubscription)) {
                notifyListeners(data)
            }
        }
    }

    private fun List<NeighbourCell<CellIdentity2, CellSignal>>.pickCellFromList(): NeighbourCell<CellIdentity2, CellSignal>? {
        return this.selectBestCell() ?: this.firstOrNull()
    }

    private fun List<NeighbourCell<CellIdentity2, CellSignal>>.findCellById(cellId: Long): NeighbourCell<CellIdentity2, CellSignal>? {
        return this.firstOrNull { it.cellId == cellId }
    }

    private fun RadioCellInfo.isCoverageOn(): Boolean {
        return this.dataCoverage.coverage == CoverageState.COVERAGE_ON ||
               this.voiceCoverage.coverage == CoverageState.COVERAGE_ON
    }

    private fun CoverageState.isCoverageEnabled(): Boolean {
        return when (this) {
            CoverageState.COVERAGE_NULL -> false
            CoverageState.COVERAGE_OFF -> false
            CoverageState.COVERAGE_SIM_UNAVAILABLE -> false
            CoverageState.COVERAGE_UNKNOWN -> false
            CoverageState.COVERAGE_ON -> true
            CoverageState.COVERAGE_LIMITED -> true
        }
    }

    private fun RadioCellInfo.hasCoverage(): Boolean  {
        return this.voiceCoverage.coverage.isCoverageEnabled() || this.dataCoverage.coverage.isCoverageEnabled()
    }

    private fun isLocationFresh(location: Location, settings: ConfigSettings): Boolean {
        // Both bounds are strict, so a location exactly at either limit is rejected.
        // locationMinAccuracy works here as an upper bound on the reported accuracy.
        return location.getElapsedTimeInMillis() < settings.locationMaxTimeElapsedMillis && location.getAccuracy() < settings.locationMinAccuracy
    }

    private fun isSnapshotValid(snapshot: CellInfoSnapshot, settings: ConfigSettings, sdkSubscription: SimConnectionInfo): Boolean {
        return when {
            // A snapshot needs either a signal strength on its SDK cell or a latest carrier cell.
            // The ban check runs only after this test passes.
            snapshot.cellSdk?.signalStrength == null && snapshot.latestCarrierCell == null -> {
                Logger.info("[${snapshot.simConnectionStatus.simOperatorName}] Discarded by missing cellInfo -> currentCellSignal: ${snapshot.cellSdk?.signalStrength?.dbm}, latestCarrier: ${snapshot.latestCarrierCell?.identity?.cellId}")

                false
            }
            !locationCellKpiSettingsRepository.isBanExpired(sdkSubscription, snapshot, settings) -> {
                Logger.info("[${snapshot.simConnectionStatus.simOperatorName}] Discarded by settings (Ban Time)")
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Any other argument type is ignored, and a location wrapper with no location does nothing.
     */
    override fun update(arg: Any?) {
        when (arg) {
            is SdkSimEvent -> updateCellEvent(arg)
            is WeplanLocationWrapper -> arg.location?.run { processLocation(this) }
        }
    }

    /**
     * The location, event, geohash and secondary cells are fixed at construction. Every other
     * field is read from eventualData on each access.
     */
    class LocationCellSnapshot(
            override val location: Location,
            serviceSnapshot: RadioCellInfo,
            private val isRealTimeCellIdentity: Boolean,
            override val latestCarrierCell: NeighbourCell<CellIdentity2, CellSignal>?,
            locationGeohash: String,
            secondaryCells: List<CellRecord<CellInfo4, CellCoverage>>,
            private val eventualData: EventualData)
        : CellInfoSnapshot,
            EventualData {

        override val serviceState: RadioCellInfo = serviceSnapshot
        override fun isRealTimeCellIdentity(): Boolean = isRealTimeCellIdentity
        override val geohash: String = locationGeohash
        override val currentSecondaryCells: List<CellRecord<CellInfo4, CellCoverage>> = secondaryCells

        override val cellEnvironment: CellNeighbourhood? get() = eventualData.cellEnvironment
        override val cellSdk: NeighbourCell<CellIdentity2, CellSignal>? get() = eventualData.cellSdk
        override val connection: ConnectionType2 get() = eventualData.connection
        override val dataConnectivity: ConnectivityInfo get() = eventualData.dataConnectivity
        override val mobility: ActivityType2 get() = eventualData.mobility
        override fun getDate(): WeplanDate = eventualData.date
        override val deviceSnapshot: DeviceSnapshot get() = eventualData.deviceSnapshot
        override val processStatusInfo: JsonState get() = eventualData.processStatusInfo
        override val wifiData: WifiScanResult? get() = eventualData.wifiData
        override val callStatus: CallState2 get() = eventualData.callStatus
        override val screenState: ActiveStatus get() = eventualData.screenState
        override fun getSimConnectionStatus(): DeviceNetworkInfo = eventualData.simConnectionStatus
        override fun isGeoReferenced(): Boolean = eventualData.isGeoReferenced()
    }
}
