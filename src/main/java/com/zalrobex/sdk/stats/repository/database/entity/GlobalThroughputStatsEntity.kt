/*
 * Persists a global throughput record by reusing the base throughput entity's binding and adding
 * one column for the foreground app's package name, which is com.unknown until bind runs.
 */
package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.throughput.global.GlobalThroughputStat
import com.j256.ormlite.field.DatabaseField

internal class GlobalThroughputStatsEntity: BaseThroughputStatsEntity<GlobalThroughputStat>(), GlobalThroughputStat {

    internal object Field {
        const val PACKAGE_NAME = "foreground_package_name"
    }

    @DatabaseField(columnName = Field.PACKAGE_NAME)
    var rawPackageName: String = "com.unknown"

    override fun bind(data: GlobalThroughputStat) {
        super.bind(data)

        this.rawPackageName = data.foregroundPackageName
    }

    override val foregroundPackageName: String get() {
        return rawPackageName
    }

}
