package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.CellStatSerializer
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat

import u9.GsonBuilder

class CellStatConverter {

    companion object {

        /**
         * Built once on first use and shared by every converter instance.
         */
        private val serializer by lazy {
            GsonBuilder()
                .e(CellStat::class.java, CellStatSerializer())
                .b()
        }
    }

    @TypeConverter
    fun from(stat: CellStat<CellIdentityStat, CellSignalStat>?): String? {
        return stat?.let { serializer.t(it, CellStat::class.java) }
    }

    /**
     * Never returns null: a null column reads back as UnknownCellStat, so saving null and loading
     * it does not round-trip.
     */
    @TypeConverter
    fun to(encodedStat: String?): CellStat<CellIdentityStat, CellSignalStat> {
        return encodedStat?.let {
            serializer.i(it, CellStat::class.java)
        }
            ?: run { CellStat.UnknownCellStat }
    }
}
