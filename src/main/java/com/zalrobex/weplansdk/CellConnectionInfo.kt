/*
 * Pairs a cell snapshot with an optional user location, and converts it either to a NeighbourCell
 * or to and from JSON. Serialization in both directions uses one adapter, built on first use and
 * shared by every instance.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * Contains info about cell network and user location current info
 */
interface CellConnectionInfo: CellSnapshot {

    val userLocation: Location?

    fun toCellSdk(): NeighbourCell<CellIdentity2, CellSignal>? {
        // Without an identity there is nothing to build a neighbour cell from, so null is
        // returned.
        val cellIdentity = this.identity ?: return null
        return NeighbourCell.create(
            identity = cellIdentity,
            signal = signalStrength,
            connection = WeplanDateCellConnectionInfo(this.date)
        )
    }

    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializerLazy = lazy {
            SerializerFactory.createAdapter(CellConnectionInfo::class.java)
        }

        private val serializer: Serializer<CellConnectionInfo>
            get() = serializerLazy.value

        // A null string yields null without creating or touching the serializer.
        fun deserialize(value: String?): CellConnectionInfo? = value?.run {
            serializer.fromJson(this)
        }
    }

    /**
     * Wraps only the snapshot's date for the connection argument; status and registration come
     * from the empty connection info.
     */
    private class WeplanDateCellConnectionInfo(override val date: WeplanDate): CellConnectionInfo2 {
        override val cellConnectionStatus: SimSlotType
            get() = CellConnectionInfo2.EmptyCellConnectionInfo.cellConnectionStatus

        override val isRegistered: Boolean
             get() = CellConnectionInfo2.EmptyCellConnectionInfo.isRegistered
    }
}
