/*
 * Adapts Hintable records to CoverageTimeStat without copying them: parse wraps the source, and
 * each getter reads and converts the wrapped field every time it is called.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.NrStateStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

class CoverageTimeStatConverter : ModelStatConverter<Hintable, CoverageTimeStat> {

    /**
     * Holds only the source reference and caches nothing, so each getter call repeats its
     * conversion.
     */
    private class CoverageTimeStatWrapper(private val source: Hintable) : CoverageTimeStat {
        override fun getCallStatus(): CallStatusStat =
            source.callStatus.toCallStatusStat()
        override fun getCoverage(): CoverageStat =
            source.network.coverage.toCoverageStat()
        override fun getDate(): WeplanDate =
            source.date
        /**
         * The millisecond count is turned into a TimeDuration through its factory.
         */
        override fun getDuration(): TimeDuration =
            TimeDuration.get(source.durationInMillis)
        override fun getNrState(): NrStateStat =
            source.nrState.toNrStateStat()
    }

    /**
     * Returns the input type this converter accepts, matching its first type parameter.
     */
    override fun getFromClazz(): Class<Hintable> =
        Hintable::class.java

    override fun parse(from: Hintable): CoverageTimeStat {
        return CoverageTimeStatWrapper(from)
    }
}
