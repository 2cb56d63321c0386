/*
 * Runs video playback tests and publishes each result as a snapshot joined with the current
 * location and cell data. Events reach update, which posts them to the main looper, and
 * handleEvent then sends them three ways: a media URI result starts a forced manual test, an alarm
 * runs the automatic eligibility checks first, and a finished analysis handed in from outside is
 * published directly. The player listener publishes results from tests this class started. The
 * origin field is shared state: startVideoTest sets it, the listener reads it, and
 * notifyVideoAnalysis resets it.
 */
package com.zalrobex.weplansdk

import android.os.Handler
import android.os.Looper
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CellDataSource as CellRepository
import com.zalrobex.weplansdk.SdkRepository as RepositoryCurrentInfoProvider

class VideoAnalysisManager internal constructor(
    private val player: VideoProvider<*>,
    private val sdkSubscription: SimConnectionInfo,
    private val telephonyRepository: CellRepository,
    repositoryProvider: RepositoryProvider,
    eventDetectorProvider: RepositoryCurrentInfoProvider
) : BaseSnapshotProvider<VideoStatsSource>(sdkSubscription, repositoryProvider, eventDetectorProvider, telephonyRepository) {

    /**
     * Both repositories are fetched lazily, on the first test or battery lookup rather than at
     * construction.
     */
    private val playerProvider = lazy { repositoryProvider.getTestDateRepository() }
    private val currentDataProvider = lazy { eventDetectorProvider.getBatteryInfo() }

    /**
     * Tags the next snapshot the player listener produces, so it must be set before play starts.
     */
    private var origin: ActionSource = ActionSource.Unknown

    /**
     * Builds a snapshot by delegation: host data comes from hostInfo and location and cell data
     * from eventualData, while the playback result is held directly.
     */
    class VideoAnalysisSnapshot(
        override val videoAnalysis: PlaybackInfo,
        private val hostInfo: HostTestInfo,
        private val eventualData: LocationCellSnapshot
    ) : VideoStatsSource,
        HostTestInfo by hostInfo,
        LocationCellSnapshot by eventualData {

        override fun toString(): String = describe()

    }

    init {
        player.addListener(object : VideoListener {
            override fun onMediaUri(mediaUri: String) {
                /**
                 * On Player media uri not Used.
                 */
            }

            // The snapshot uses whatever origin startVideoTest stored last, so a manual or
            // automatic test is labelled by how it was started.
            override fun onVideoAnalysis(videoAnalysis: PlaybackInfo) {
                notifyFromGetter {
                    VideoAnalysisSnapshot(
                        videoAnalysis,
                        HostTestInfo.FixedHostTestInfo(origin),
                        it
                    )
                }
            }
        })
    }

    /**
     * An empty URI in the result is replaced by a random URI for the current connection type, and
     * if that list is empty the empty string is still passed on to startVideoTest.
     */
    private fun Result.MediaUriResult.resolveMediaUri(): String {
        val uri = this.mediaUri
        return if (uri.isEmpty()) {
            getPlayer().settings.getMediaUriList().randomOrNull() ?: ""
        } else uri
    }

    private fun getCurrentDataProvider(): StatusHolder<BatteryInfo> {
        return currentDataProvider.value
    }

    private fun getPlayer(): TestDateRepository {
        return playerProvider.value
    }

    /**
     * Pads the string to five characters with 'X' and keeps the first three, so "21401" gives
     * "214" and "21" gives "21X".
     */
    private fun String.getOperatorPrefix(): String {
        return this.padEnd(5, 'X').substring(0, 3)
    }

    private fun OperatorExclusionSettings.getMediaUriList(): List<String> {
        val currentConnection = getCellGeneration()
        return when (currentConnection) {
            CellGeneration.MobileWifi -> mediaUriListWifi
            CellGeneration.Mobile2G -> mediaUriList2G
            CellGeneration.Mobile3G -> mediaUriList3G
            CellGeneration.Mobile4G -> mediaUriList4G
            CellGeneration.Mobile5G -> mediaUriList5G
            // An unknown generation yields no URIs, so both tryRunVideoTest and resolveMediaUri
            // find nothing to play.
            CellGeneration.Unknown -> emptyList()
        }
    }

    /**
     * The default arguments are evaluated at each call, and a missing battery reading falls back
     * to EmptyBatteryInfo.EMPTY.
     */
    private fun tryRunVideoTest(
        batteryInfo: BatteryInfo = getCurrentDataProvider().getCurrentData() ?: BatteryInfo.EmptyBatteryInfo.EMPTY,
        cellInfo: NetworkOperatorInfo = telephonyRepository.getCellSettings(),
        settings: OperatorExclusionSettings = getPlayer().settings
    ) {
        if (settings.canRunVideoTest(batteryInfo, cellInfo)) {
            settings.getMediaUriList().randomOrNull()?.let {
                startVideoTest(it, false, settings, ActionSource.SdkAuto)
            } ?: Logger.info("No uri available for video test")
        }
    }

    private fun notifyVideoAnalysis(sessionInfo: SessionInfo) {
        Logger.info("Notifying VideoAnalysis from app")
        origin = ActionSource.Unknown
        notifyFromGetter {
            VideoAnalysisSnapshot(
                sessionInfo,
                sessionInfo,
                it
            )
        }
    }

    /**
     * Each event is handled on the main thread, so handleEvent, origin and the player calls all
     * run there.
     */
    override fun update(o: Any?) {
        Handler(Looper.getMainLooper()).post { handleEvent(o) }
    }

    private fun startVideoTest(
        uri: String,
        forceStart: Boolean,
        settings: OperatorExclusionSettings,
        origin: ActionSource) {
        // A test already playing is left alone unless forceStart is set, which only the manual
        // media URI path does.
        if (!player.isPlaying() || forceStart) {
            this@VideoAnalysisManager.origin = origin
            getPlayer().clear()
            player.play(uri, settings.finishOnBufferLoad())
        }
    }

    /**
     * The delay check passes only once the last test date plus delayTimeMinutes lies in the past,
     * for example a test at 10:00 with a 30 minute delay allows the next one only after 10:30.
     */
    private fun OperatorExclusionSettings.canRunVideoTest(batteryInfo: BatteryInfo, cellInfo: NetworkOperatorInfo): Boolean {
        val isPlayerPlaying = player.isPlaying()
        if (isPlayerPlaying) {
            Logger.tag("Video").info("Player is currently playing another media")
        }
        // Each check logs its own reason when it fails; later checks only run if the earlier ones passed
        val canRun = !isPlayerPlaying &&
            autoTestPeriodically()
                .also { if (!it) Logger.tag("Video").info("Can not test automatically") } &&
            isCountrySupported(cellInfo.networkOperator)
                .also { if (!it) Logger.tag("Video").info("Country not supported to generate video test") } &&
            batteryStatusList.contains(batteryInfo.status)
                .also { if (!it) Logger.tag("Video").info("Current BatteryStatus not suitable for video testing") } &&
            getPlayer().lastTestDate()
                .plusMinutes(delayTimeMinutes)
                .isBeforeNow()
                .also { if (!it) Logger.tag("Video").info("Delay restrictions not meet") }
        if (canRun) {
            Logger.tag("Video").info("Conditions meet for video analysis")
        }
        return canRun
    }

    /**
     * Matches when an allowed entry equals either the full operator string or its three-character
     * prefix. With the list ["214", "31026"], the operator "21401" passes through the "214" entry,
     * while "31027" fails because its "310" group holds only "31026".
     */
    private fun OperatorExclusionSettings.isCountrySupported(currentOperatorName: String): Boolean {
        val validCountryPrefixes = networkOperatorList.groupBy {
            it.getOperatorPrefix()
        }

        val prefix = currentOperatorName.getOperatorPrefix()
        val countryList = validCountryPrefixes[prefix]
        val isValD = countryList?.contains(currentOperatorName)
        val isValP = countryList?.contains(prefix)
        // The elvis operator binds tighter than ||, so a prefix with no group, which gives null
        // for both lookups, counts as false.
        return isValD ?: false || isValP ?: false
    }

    private fun handleEvent(o: Any?) {
        // Every event is ignored while the subscription is inactive, and event types not listed
        // below are dropped.
        if (!sdkSubscription.isActive2()) return
        when (o) {
            is Result.MediaUriResult -> startVideoTest(o.resolveMediaUri(), forceStart = true, settings = getPlayer().settings, origin = ActionSource.SdkManual)
            is AlarmType2 -> tryRunVideoTest()
            is Result.VideoAnalysisResult -> notifyVideoAnalysis(o.value)
        }
    }
}
