/*
 * Hands out temporal ids per rlp id that stay valid for a set number of days, and prunes expired
 * ones. getTemporalId caches each rlp's ids from the data source and returns the newest valid one,
 * or creates and saves a new one. clear deletes ids that ended before the oldest KPI snapshot date
 * and empties the cache. Both methods are synchronized on this instance.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.identity.temporal.PreferencesTemporalIdSettingsRepository
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger

internal class TemporalIdManager<T : TemporalId>(private val temporalIdDataSource: TemporalIdRepository<T>,
                                                 private val kpiRepositoryProvider: KpiRepositoryProvider2,
                                                 preferencesManager: PreferenceStore,
                                                 private val settingsRepository: Repository<AccountInfoSettings> = PreferencesTemporalIdSettingsRepository(preferencesManager))
    : TemporalIdSettingsRepository, Repository<AccountInfoSettings> by settingsRepository {

    /**
     * Lazy, so the snapshot repositories for each LocationType are fetched only on the first
     * clear.
     */
    private val kpiSourcesLazy: Lazy<List<DatableSnapshot<*, out SdkInfo>>> = lazy {
        LocationType.values().map {
            kpiRepositoryProvider.getSnapshotRepository(it.metadata)
        }
    }

    private val kpiSources: List<DatableSnapshot<*, out SdkInfo>> by kpiSourcesLazy

    private val temporalIdsByRlp = HashMap<Int, MutableList<TemporalId>>()

    @Synchronized
    private fun createTemporalId(rlpId: Int, startDate: WeplanDate): TemporalId {
        val id = TemporalId.create(rlpId, startDate)

        // Only updates the cache when this rlp already has a list; either way the id is saved.
        temporalIdsByRlp[rlpId]?.add(id)

        temporalIdDataSource.save(id)
        return id
    }

    @Synchronized
    override fun getTemporalId(rlpId: Int, currentDate: WeplanDate): TemporalId {
        // An empty list is cached too, so the data source is queried once per rlp until clear.
        val temporalIds = temporalIdsByRlp[rlpId] ?: temporalIdDataSource.getAllByRlp(rlpId).let {
            if (it.isNotEmpty()) it.toMutableList<TemporalId>() else mutableListOf<TemporalId>()
        }.also {
            temporalIdsByRlp[rlpId] = it
        }

        // An id is valid when start ≤ currentDate < start + validDays. With 7 days, an id started
        // on day 1 serves until just before day 8. Among valid ids, the latest creation time wins.
        val validDays = settings.validDays
        return temporalIds
            .filter { it.startDate.isBeforeOrEqual(currentDate) && it.startDate.plusDays(validDays).isAfter(currentDate) }
            .maxByOrNull { it.creationDate.millis }
            ?: createTemporalId(rlpId, currentDate)
    }

    @Synchronized
    override fun clear() {
        // The cutoff is the start of day of the earliest snapshot date; if no source has a date,
        // nothing is deleted.
        val kpiSourcesDate = kpiSources
                .mapNotNull { it.date }
                .minByOrNull { it.millis }
                ?.toLocalDate()
                ?.withTimeAtStartOfDay()
                ?: return

        val validDays = settings.validDays
        val allId = temporalIdDataSource.getAll()
        Logger.info("ALL: ->\n" + allId.joinToString("\n") {
            "RLP: " + it.rlpId + ", ULID: " + it.id + ", StartDate: " + it.startDate.toFormattedString() + ", CreationDate: " + it.creationDate.toFormattedString()
        })
        // An id is old when its last valid millisecond comes before the cutoff. For example, 7
        // days from day 1 ends just before day 8, so a cutoff on day 8 deletes it.
        val oldTemporalIdList = allId
            .filter { it.startDate.plusDays(validDays).minusMillis(1).isBefore(kpiSourcesDate) }
        Logger.info("oldTemporalIdList: ->\n" + oldTemporalIdList.joinToString("\n") {
            "RLP: " + it.rlpId + ", ULID: " + it.id + ", StartDate: " + it.startDate.toFormattedString() + ", CreationDate: " + it.creationDate.toFormattedString()
        })
        temporalIdDataSource.deleteData(oldTemporalIdList)
        // Dropping the cache makes the next getTemporalId reload from the data source.
        temporalIdsByRlp.clear()
    }

}
