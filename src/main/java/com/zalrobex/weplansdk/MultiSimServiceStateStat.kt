/*
 * Adapts an SDK event source of connection stats to the stats module's multi-SIM service state
 * view. Each source event is wrapped in a ServiceStateEvent and then in a SimEventValuesAdapter.
 * The list, each service state conversion and each SIM view are built lazily, once, on first
 * access.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.sim.SimStat
import com.zalrobex.sdk.stats.domain.sim.SimStateStat
import com.zalrobex.sdk.stats.resources.event.MultiSimEventStat
import com.zalrobex.sdk.stats.resources.event.SimEventStat
import com.zalrobex.utils.date.WeplanDate

internal class MultiSimServiceStateStat(private val sdkEvent: EventSource3<out ConnectionStatsSource>) :
    MultiSimEventStat<ServiceStateStat> {

    /**
     * Built on the first read of events and reused afterwards, so later changes to sdkEvent.events
     * are not seen; the order follows the source list.
     */
    private val eventStats: Lazy<List<SimEventStat<ServiceStateStat>>> =
        lazy { sdkEvent.events.map { toSimEventStat(it) } }

    private fun toSimEventStat(event: ConnectionStatsSource): SimEventStat<ServiceStateStat> {
        return SimEventValuesAdapter(ServiceStateEvent(event))
    }

    private fun eventStatsList(): List<SimEventStat<ServiceStateStat>> {
        return eventStats.value
    }

    override val events: List<SimEventStat<ServiceStateStat>> get() {
        return eventStatsList()
    }

    override fun toString(): String {
        return sdkEvent.toString()
    }

    private class ServiceStateEvent(private val event: ConnectionStatsSource) : SimEventValues<ServiceStateStat> {

        /**
         * Converted with the SIM's subscription id and the event's cell identity, only when
         * getEvent is first called.
         */
        private val serviceStateStat = lazy {
            event.toSimServiceStateStat(event.simInfo.subscriptionId, event.cellIdentity)
        }

        private val simStat: Lazy<SimStat> = lazy {
            object : SimStat {
                /**
                 * The SIM state is parsed once, when this object is created, while the other
                 * getters read event.simInfo on every call.
                 */
                private val simState = SimStateStat.parseFromAndroid(event.simInfo.simState.value)
                override fun getCarrierName(): String = event.simInfo.carrierName

                override fun getCountryIso(): String = event.simInfo.countryIso

                override fun getDisplayName(): String = event.simInfo.displayName

                override fun getMcc(): Int = event.simInfo.mcc

                override fun getMnc(): Int = event.simInfo.mnc

                override fun getSimState(): SimStateStat = simState

                override fun getSlotIndex(): Int = event.simInfo.slotIndex

                override fun getSubscriptionId(): Int = event.simInfo.subscriptionId

                override fun getTintColor(): Int = event.simInfo.tintColor
            }
        }

        override fun getDate(): WeplanDate = event.date
        override fun getEvent(): ServiceStateStat = serviceStateStat.value
        override fun getSimInfo(): SimStat = simStat.value
        override fun toString(): String = event.toString()
    }
}
