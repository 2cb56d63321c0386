/*
 * Carries network and cell state across Android parcels. The parcel constructor and writeToParcel
 * handle the fields in one fixed order. The constructor then turns each parcelled connection into
 * a ParcelableCellData, which getConnections and the PS and CS lookups search.
 */
package com.zalrobex.weplansdk

import android.os.Parcel
import android.os.Parcelable

class TestSummary() : Parcelable {
    /**
     * Holds the cell data rebuilt from connections in the parcel constructor; it stays empty for
     * an instance made with the no-argument constructor.
     */
    private val wwanConnections = ArrayList<ParcelableCellData>()

    private var carrierName = ""
    private var mcc = ""
    private var mnc = ""
    private var operatorName = ""
    private var ipAddress = ""
    private var publicIp = ""
    private var connections: ArrayList<Parcelable> = arrayListOf()
    private var cellIds = intArrayOf()
    var networkType: Int = 0
        private set
    var simSlot: Int = 0
        private set
    private var cellId: Int = 0
    private var lac: Int = 0
    private var isRoaming: Boolean = false
    private var rssi: Int = 0
    private var ber: Int = 0
    private var isMobile: Boolean = false
    private var dataActivity: Int = 0
    private var pingCount: Int = 0
    private var dataLatency: Int = 0
    private var lastUpdate: Int = 0
    private var radioState: Int = 0
    private var servicesState: Int = 0
    private var isVoice: Boolean = false
    private var isSms: Boolean = false
    var isDataEnabled: Boolean = false
        private set
    private var dataType: Int = 0
    private var signalStrength: Int = 0

    /**
     * Reads must follow writeToParcel's order and types exactly, because a Parcel has no field
     * names: adding or moving a field on one side only shifts every later read. Booleans come back
     * as ints, where any non-zero value means true, and null strings or int arrays become empty.
     */
    constructor(parcel: Parcel) : this() {
        networkType = parcel.readInt()
        simSlot = parcel.readInt()
        cellId = parcel.readInt()
        lac = parcel.readInt()
        carrierName = parcel.readString() ?: ""
        mcc = parcel.readString() ?: ""
        mnc = parcel.readString() ?: ""
        operatorName = parcel.readString() ?: ""
        ipAddress = parcel.readString() ?: ""
        publicIp = parcel.readString() ?: ""
        isRoaming = parcel.readInt() != 0
        rssi = parcel.readInt()
        ber = parcel.readInt()
        isMobile = parcel.readInt() != 0
        dataActivity = parcel.readInt()
        pingCount = parcel.readInt()
        dataLatency = parcel.readInt()
        lastUpdate = parcel.readInt()
        radioState = parcel.readInt()
        servicesState = parcel.readInt()
        isVoice = parcel.readInt() != 0
        isSms = parcel.readInt() != 0
        isDataEnabled = parcel.readInt() != 0
        dataType = parcel.readInt()
        connections = arrayListOf()
        parcel.readList(this.connections, Parcelable::class.java.classLoader)
        signalStrength = parcel.readInt()
        cellIds = parcel.createIntArray() ?: intArrayOf()

        // Re-read every parcelled entry as cell data
        connections.forEach {
            // Each connection is written to a pooled temporary Parcel, rewound to position 0 and
            // read back as ParcelableCellData; the finally block recycles the Parcel even if the
            // write or read throws.
            val tmp = Parcel.obtain()
            try {
            tmp.setDataPosition(0)
            it.writeToParcel(tmp, 0)
            tmp.setDataPosition(0)
            wwanConnections.add(ParcelableCellData(tmp))
            } finally {
            tmp.recycle()
            }
        }
    }

    /**
     * Returns the internal list itself as a read-only List, not a copy.
     */
    fun getConnections(): List<CellInfoSource> = wwanConnections

    /**
     * Returns the first WWAN entry whose domain matches, holding the list's monitor while it
     * scans, or null when nothing matches or the list is empty.
     */
    private fun findConnection(type: CellSwitchType): CellInfoSource? {
        synchronized(wwanConnections) {
            wwanConnections.forEach {
                if (it.getTransportType() == NetworkType3.WWAN && it.getDomain() == type) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Recomputed on every read, so the result follows the current list contents.
     */
    val psConnection: CellInfoSource?
        get() = findConnection(CellSwitchType.PS)

    val csConnection: CellInfoSource?
        get() = findConnection(CellSwitchType.CS)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(networkType)
        out.writeInt(simSlot)
        out.writeInt(cellId)
        out.writeInt(lac)
        out.writeString(carrierName)
        out.writeString(mcc)
        out.writeString(mnc)
        out.writeString(operatorName)
        out.writeString(ipAddress)
        out.writeString(publicIp)
        // Booleans go out as 1 or 0 to match the != 0 reads in the parcel constructor.
        out.writeInt(if (isRoaming) 1 else 0)
        out.writeInt(rssi)
        out.writeInt(ber)
        out.writeInt(if (isMobile) 1 else 0)
        out.writeInt(dataActivity)
        out.writeInt(pingCount)
        out.writeInt(dataLatency)
        out.writeInt(lastUpdate)
        out.writeInt(radioState)
        out.writeInt(servicesState)
        out.writeInt(if (isVoice) 1 else 0)
        out.writeInt(if (isSms) 1 else 0)
        out.writeInt(if (isDataEnabled) 1 else 0)
        out.writeInt(dataType)
        out.writeList(this.connections)
        out.writeInt(signalStrength)
        out.writeIntArray(cellIds)
    }

    /**
     * Android finds the creator through the CREATOR name; newArray returns an array of nulls for
     * the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<TestSummary> {
        override fun createFromParcel(parcel: Parcel): TestSummary {
            return TestSummary(parcel)
        }

        override fun newArray(size: Int): Array<TestSummary?> {
            return arrayOfNulls(size)
        }
    }
}
