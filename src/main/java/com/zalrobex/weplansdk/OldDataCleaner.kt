/*
 * Deletes rows older than a retention window from a syncable repository, and when a listener is
 * set, sends the repository's queued data through SendableDataSync. isSyncRequired checks whether
 * the stored date has aged past the window. sync computes the cutoff and deletes everything from
 * epoch up to it. isSyncEnabled gates the work on database availability, the interval policy and
 * the repository's own switch.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.SdkDatabaseAvailability
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import kotlin.math.max

internal class OldDataCleaner<DATA: SdkInfo>(private val context: Context,
                                             private val syncableRepository: DataRepository<DATA>,
                                             private val getSendDataApiCall: (SyncableDataHolder<DATA>, CollectionPolicy) -> AsyncRequest<Any>) : SyncableDelegate {

    /**
     * Returns without starting another sync while a previous send is in progress; running only
     * turns true once the sync reports its start.
     */
    override fun setListener(callback: () -> Unit) {
        if (running) {
            return
        }

        // Both end states (all sent, retries exhausted) clear running and invoke the callback, so a
        // failed delivery never leaves the guard stuck.
        SendableDataSync(context, getSendDataApiCall, syncableRepository, preferences)
            .listen(
                dataSentStart = {
                    running = true
                },
                allDataSentOk = {
                    running = false
                    callback()
                },
                maxRetryReached = {
                    running = false
                    callback()
                }
            ).processQueue()
    }

    override var syncPolicy: SyncPolicy2 = SyncIntervalChecker(context, DataRepositorySyncInfo(syncableRepository), context.getDetectorProvider().getConnectionType())
    private var running: Boolean = false

    private val settings: DataRetentionRepository by lazy {
        context.getSdkRepository().getDataRetentionRepository()
    }

    private val preferences: PreferenceStore by lazy {
        context.getSdkRepository().getPreferenceStore()
    }

    /**
     * For example, daysToConsiderDataValid of 7 keeps 7 days, while 0 or a negative value keeps 2.
     */
    private fun getMinDaysToKeep(settings: DataRetentionPolicy) = max(2, settings.daysToConsiderDataValid) // At least two days of data are always kept

    override fun isSyncEnabled(): Boolean {
        return SdkDatabaseAvailability.canGenerateData(context) && syncPolicy.isEnabled() && syncableRepository.isSyncEnabled()
    }

    override fun sync() {
        val minDaysToKeep = getMinDaysToKeep(settings.getSettings())
        // With a 2-day window, a run at noon deletes every row timestamped before noon two days
        // earlier.
        val deleteBeforeThisMoment = WeplanDateUtils.now().minusDays(minDaysToKeep).millis

        syncableRepository.getDataBetween(start = 0, end = deleteBeforeThisMoment).run {
            if (isNotEmpty()) {
                Logger.info("Deleting $size row${if (size > 1) "s" else ""} of old data from ${syncableRepository.javaClass.simpleName}")
                syncableRepository.deleteData(this)
            } else {
                Logger.info("There isn't old data to delete from ${syncableRepository.javaClass.simpleName}")
            }
        }
    }

    override fun isSyncRequired(): Boolean {
        val settings = settings.getSettings()
        return SdkDatabaseAvailability.canGenerateData(context) &&
                settings.canDeleteOldData() &&
                (syncableRepository.getDate2()?.plusDays(getMinDaysToKeep(settings))?.isBeforeNow() ?: false)
    }
}
