/*
 * Converts an SdkSimEvent into a SimServiceStateStat, passing the event's subscription id and cell
 * identity, and reports SdkSimEvent as its input class.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.model.SimServiceStateStat

class SimServiceStateConverter: ModelStatConverter<SdkSimEvent, SimServiceStateStat> {

    override fun parse(from: SdkSimEvent): SimServiceStateStat {
        return from.toSimServiceStateStat(
            simSubscriptionId = from.subscription.subscriptionId,
            cell = from.cellIdentity
        )
    }

    override fun getFromClazz(): Class<SdkSimEvent> = SdkSimEvent::class.java

}
