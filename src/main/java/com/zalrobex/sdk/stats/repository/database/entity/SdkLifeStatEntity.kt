package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.service.SdkEvent
import com.zalrobex.sdk.stats.domain.service.SdkLifeStat
import com.j256.ormlite.field.DatabaseField

/**
 * Stores one SDK life event.
 */
internal class SdkLifeStatEntity : BaseEntity<SdkLifeStat>() {

    internal object Field {
        const val EVENT = "event"
    }

    @DatabaseField(columnName = Field.EVENT)
    var localSdkEvent: SdkEvent = SdkEvent.None

    override fun bind(data: SdkLifeStat) {
        init(data.date)

        this.localSdkEvent = data.sdkEvent
    }
}
