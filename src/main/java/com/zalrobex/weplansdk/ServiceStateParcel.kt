/*
 * Carries a copy of telephony service state as a Parcelable. The Parcel constructor reads fields
 * in a fixed order and writeToParcel writes them in that same order, so the two must change
 * together. Each nested parcelable read from the list is written to a temporary Parcel and read
 * back as a CellStateParcel, and psInfo and csInfo search those entries for the WWAN cell of the
 * PS or CS kind. A failed read is logged, and the fields not yet read keep their defaults.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.zalrobex.utils.logger.Logger

/**
 * The lint suppression covers Parcel.readBoolean and writeBoolean, which the platform added in API
 * level 29.
 */
@SuppressLint("NewApi")
class ServiceStateParcel() : Parcelable {

    /**
     * primaryState and subscriptionId start at 1 and change only in the Parcel constructor.
     */
    var primaryState: Int = 1
        private set
    var subscriptionId: Int = 1
        private set
    /**
     * Both are computed on every access by scanning cellInfoList, so they reflect its current
     * contents.
     */
    val psInfo: CellInfoSource? get() = findCellInfo(CellSwitchType.PS)
    val csInfo: CellInfoSource? get() = findCellInfo(CellSwitchType.CS)
    var networkType = CellType.UNKNOWN.value
        private set
    private var intArray: IntArray = intArrayOf()
    /**
     * Holds the raw nested parcelables as read; cellInfoList holds their CellStateParcel
     * conversions in the same order.
     */
    val parcelables: MutableList<Parcelable> = mutableListOf()
    val cellInfoList: MutableList<CellStateParcel> = mutableListOf()

    private var operatorName: String? = null
    private var operatorCode: String? = null
    private var operatorAlpha: String? = null
    private var isVoiceRoaming = false
    private var isDataRoaming = false
    private var voiceRegState: Int = 0
    private var dataRegState: Int = 0
    private var voiceRoamingType: Int = 0
    private var dataRoamingType: Int = 0
    private var voiceRat: Int = 0
    private var dataRat: Int = 0
    private var isEmergencyOnly: Boolean = false
    private var bandwidth: Int = 0
    private var channelNumber: Int = 0
    private var cellIdentity: String? = null
    private var cellLocation: String? = null
    private var isCarrierAggregated: Boolean = false
    private var isDataAvailable: Boolean = false


    constructor(parcel: Parcel) : this() {
        // Any exception stops reading at that point: fields already read keep their values, the
        // rest stay at defaults, and the object is still returned.
        try {
            primaryState = parcel.readInt()
            subscriptionId = parcel.readInt()
            operatorName = parcel.readString()
            operatorCode = parcel.readString()
            operatorAlpha = parcel.readString()
            // Flags travel as ints, and any non-zero value reads as true, matching the 1 or 0
            // written in writeToParcel.
            isVoiceRoaming = parcel.readInt() != 0
            isDataRoaming = parcel.readInt() != 0
            voiceRegState = parcel.readInt()
            dataRegState = parcel.readInt()
            voiceRoamingType = parcel.readInt()
            dataRoamingType = parcel.readInt()
            voiceRat = parcel.readInt()
            dataRat = parcel.readInt()
            isEmergencyOnly = parcel.readInt() != 0
            bandwidth = parcel.readInt()
            // The list is filled under its own lock, the same lock writeToParcel holds while
            // writing it.
            synchronized(parcelables) {
                // Elements are instantiated with the class loader that loaded the Parcelable
                // interface.
                parcel.readList(parcelables, Parcelable::class.java.classLoader)
            }
            channelNumber = parcel.readInt()
            // A null array in the parcel becomes an empty array.
            intArray = parcel.createIntArray() ?: intArrayOf()
            networkType = parcel.readInt()
            cellIdentity = parcel.readString()
            cellLocation = parcel.readString()
            // Unlike the earlier flags, these last two use Parcel's boolean methods, so
            // writeToParcel must use writeBoolean for them as well.
            isCarrierAggregated = parcel.readBoolean()
            isDataAvailable = parcel.readBoolean()

            // Each element is written to a fresh Parcel, rewound to the start and read back by
            // CellStateParcel, whose constructor must accept that element's layout.
            parcelables.forEach {
                val parcel = Parcel.obtain()
                try {
                    parcel.setDataPosition(0)
                    it.writeToParcel(parcel, 0)
                    parcel.setDataPosition(0)
                    val cellInfo = CellStateParcel(parcel)
                    cellInfoList.add(cellInfo)
                } finally {
                    // The temporary parcel is recycled even when conversion throws, and the
                    // exception then reaches the outer catch.
                    parcel.recycle()
                }
            }
        } catch (e: Exception) {
            Logger.error(e, "Error getting ServiceState")
        }
    }

    /**
     * Returns the live list typed as read-only, not a copy.
     */
    fun getCellInfoAsPbList(): List<CellInfoSource> = cellInfoList

    private fun findCellInfo(cellSwitchType: CellSwitchType): CellInfoSource? {
        synchronized(cellInfoList) {
            cellInfoList.forEach {
                // Returns the first WWAN entry whose primary cell matches the requested type, and
                // null when none matches or the list is empty.
                if (it.getDataInfo() == NetworkType3.WWAN && it.getPrimaryCell() == cellSwitchType) {
                    return it
                }
            }
            return null
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(primaryState)
        out.writeInt(subscriptionId)
        out.writeString(operatorName)
        out.writeString(operatorCode)
        out.writeString(operatorAlpha)
        out.writeInt( if (isVoiceRoaming) 1 else 0 )
        out.writeInt( if (isDataRoaming) 1 else 0)
        out.writeInt(voiceRegState)
        out.writeInt(dataRegState)
        out.writeInt(voiceRoamingType)
        out.writeInt(dataRoamingType)
        out.writeInt(voiceRat)
        out.writeInt(dataRat)
        out.writeInt( if (isEmergencyOnly) 1 else 0 )
        out.writeInt(bandwidth)
        synchronized(parcelables) {
            // The raw nested parcelables are written, not cellInfoList, so a reader rebuilds
            // cellInfoList from them.
            out.writeList(parcelables)
        }
        out.writeInt(channelNumber)
        // Written back exactly as read, so a round trip keeps the array.
        out.writeIntArray(intArray)
        out.writeInt(networkType)
        out.writeString(cellIdentity)
        out.writeString(cellLocation)
        out.writeBoolean(isCarrierAggregated)
        out.writeBoolean(isDataAvailable)
    }

    /**
     * CREATOR is the name the platform looks up to rebuild instances, and newArray returns an
     * array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<ServiceStateParcel> {
        override fun createFromParcel(parcel: Parcel): ServiceStateParcel {
            return ServiceStateParcel(parcel)
        }

        override fun newArray(size: Int): Array<ServiceStateParcel?> {
            return arrayOfNulls(size)
        }
    }

}
