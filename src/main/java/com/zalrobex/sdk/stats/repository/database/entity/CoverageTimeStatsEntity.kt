/*
 * Persists one coverage-time record through ORMLite: bind copies a CoverageTimeStat into the
 * annotated columns, the getters read them back, and addDuration grows the time of a row that
 * already exists. The duration is kept twice, as milliseconds and as readable text, and both
 * writers update the two together.
 */
package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.NrStateStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.sdk.stats.repository.coverage.model.UpdatableCoverageTimeStat
import com.j256.ormlite.field.DatabaseField

internal class CoverageTimeStatsEntity : BaseEntity<CoverageTimeStat>(), UpdatableCoverageTimeStat {

    /**
     * Column names; DURATION holds the millisecond count and DURATION_READABLE the text form of
     * the same value.
     */
    internal object Field {
        const val COVERAGE = "coverage"
        const val CALL_STATUS = "call_status"
        const val NR_STATE = "nr_state"
        const val DURATION = "duration_millis"
        const val DURATION_READABLE = "duration"
    }

    @DatabaseField(columnName = Field.COVERAGE)
    var localCoverage: CoverageStat = CoverageStat.COVERAGE_UNKNOWN

    @DatabaseField(columnName = Field.DURATION)
    var localDuration: TimeDuration = TimeDuration.get(0)

    @DatabaseField(columnName = Field.DURATION_READABLE)
    var localDurationReadable: String? = null

    @DatabaseField(columnName = Field.CALL_STATUS)
    var localCallStatus: CallStatusStat = CallStatusStat.Unknown

    @DatabaseField(columnName = Field.NR_STATE)
    var localNrState: NrStateStat = NrStateStat.None

    /**
     * Calls the base init with the record date first, then copies each value; the readable
     * duration is computed here rather than taken from the source.
     */
    override fun bind(data: CoverageTimeStat) {
        init(data.date)

        this.localCoverage = data.coverage
        this.localDuration = data.duration
        this.localDurationReadable = data.duration.toComplexReadableTime()
        this.localCallStatus = data.callStatus
        this.localNrState = data.nrState
    }

    /**
     * Adds the millisecond values, e.g. 90000 stored plus 30000 gives 120000, then rebuilds the
     * readable text so both columns agree before refreshUpdateInfo is called.
     */
    override fun addDuration(duration: TimeDuration) {
        localDuration = TimeDuration.get(localDuration.millis + duration.millis)
        localDurationReadable = localDuration.toComplexReadableTime()
        this.refreshUpdateInfo()
    }

    override fun getCallStatus(): CallStatusStat {
        return localCallStatus
    }

    override fun getCoverage(): CoverageStat {
        return localCoverage
    }

    override fun getDuration(): TimeDuration {
        return localDuration
    }

    override fun getNrState(): NrStateStat {
        return localNrState
    }
}
