/*
 * Stores cell statistics as JSON through Gson, with CellStatSerializer registered for CellStat.
 * Writing null gives a null column. Reading a null column, though, gives UnknownCellStat rather
 * than null.
 */
package com.zalrobex.sdk.stats.repository.database.converter

import androidx.room.TypeConverter

import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.CellStatSerializer
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat

import com.google.gson.GsonBuilder

class CellStatConverter {

    companion object {

        /**
         * The Gson instance is built lazily and held in the companion, so every converter instance
         * shares it.
         */
        private val serializer by lazy {
            GsonBuilder()
                .registerTypeAdapter(CellStat::class.java, CellStatSerializer())
                .create()
        }
    }

    @TypeConverter
    fun from(stat: CellStat<CellIdentityStat, CellSignalStat>?): String? {
        // Passing CellStat::class.java as the type makes Gson use the registered serializer
        // whatever the runtime subclass is.
        return stat?.let { serializer.toJson(it, CellStat::class.java) }
    }

    @TypeConverter
    fun to(encodedStat: String?): CellStat<CellIdentityStat, CellSignalStat> {
        return encodedStat?.let {
            serializer.fromJson(it, CellStat::class.java)
        }
            ?: run { CellStat.UnknownCellStat }
    }
}
