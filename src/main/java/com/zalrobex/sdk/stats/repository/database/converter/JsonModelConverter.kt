package com.zalrobex.sdk.stats.repository.database.converter

import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.model.SimConnectionStat
import com.zalrobex.sdk.stats.domain.model.serializer.LocationStatSerializer
import com.zalrobex.sdk.stats.domain.model.serializer.ServiceStateStatSerializer
import com.zalrobex.sdk.stats.domain.model.serializer.SimConnectionStatSerializer
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputSessionStatisticsStat
import com.zalrobex.sdk.stats.repository.database.serializer.ThroughputSessionStatisticsStatsSerializer

import u9.GsonBuilder

sealed class JsonModelConverter<MODEL>(
    private val clazz: Class<MODEL>
) {

    companion object {
        /**
         * One lazily built serializer shared by all subclasses, with each model's custom
         * serializer registered against that model's interface class.
         */
        private val serializer by lazy {
            GsonBuilder()
                .e(ThroughputSessionStatisticsStat::class.java, ThroughputSessionStatisticsStatsSerializer())
                .e(LocationStat::class.java, LocationStatSerializer())
                .e(ServiceStateStat::class.java, ServiceStateStatSerializer())
                .e(SimConnectionStat::class.java, SimConnectionStatSerializer())
                .b()
        }
    }

    /**
     * Passing clazz ties both directions to the model type the subclass declares. Null stays null
     * both ways.
     */
    fun from(model: MODEL?): String? {
        return model?.let { serializer.t(it, clazz) }
    }

    fun to(encodedModel: String?): MODEL? {
        return encodedModel?.let {
            serializer.i(it, clazz)
        }
    }

    class ThroughputSessionStatJson: JsonModelConverter<ThroughputSessionStatisticsStat>(
        ThroughputSessionStatisticsStat::class.java
    )

    class LocationStatJson: JsonModelConverter<LocationStat>(
        LocationStat::class.java
    )

    class ServiceStateStatJson: JsonModelConverter<ServiceStateStat>(
        ServiceStateStat::class.java
    )

    class SimConnectionStatJson: JsonModelConverter<SimConnectionStat>(SimConnectionStat::class.java)
}
