/*
 * Rebuilds a service-state record from a Parcel by reading scalar fields, operator strings, a
 * nested list of Parcelables and an int array in a fixed order. Each nested Parcelable is then
 * re-serialized into a CellStateParcel, and the PS and CS lookups search those entries for WWAN
 * cells of the matching switch type. writeToParcel emits the same fields in the same order, so the
 * two must change together.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.zalrobex.utils.logger.Logger

@SuppressLint("NewApi")
class ServiceStateParcel2() : Parcelable {

    /**
     * parcelables is the raw nested list as read; serviceStates is derived from it during
     * construction and is never written back to a parcel.
     */
    val parcelables: MutableList<Parcelable> = mutableListOf()
    val serviceStates: MutableList<CellStateParcel> = mutableListOf()

    var registrationState: Int = 1
        private set
    private var operatorAlpha: String? = null
    private var operatorNumeric: String? = null
    private var operatorName: String? = null
    private var roaming: Boolean = false
    private var manualSelection: Boolean = false
    private var cdmaDbm: Int = 0
    private var cdmaEcio: Int = 0
    private var evdoDbm: Int = 0
    private var evdoEcio: Int = 0
    private var lteRsrp: Int = 0
    private var lteRsrq: Int = 0
    private var emergencyOnly: Boolean = false
    private var gsmDbm: Int = 0
    var dataState: Int = 1
        private set
    private var wcdmaDbm: Int = 0
    private var intArray: IntArray = intArrayOf()
    var cellType: Int = CellType.UNKNOWN.value
        private set
    private var mccMnc: String? = null
    private var brand: String? = null
    private var isPsAvailable: Boolean = false
    private var isCsAvailable: Boolean = false

    /**
     * Reads must follow writeToParcel exactly, because one added or moved field shifts every later
     * read. Flags stored as ints become true for any nonzero value.
     */
    constructor(parcel: Parcel) : this() {
        try {
            registrationState = parcel.readInt()
            dataState = parcel.readInt()
            operatorAlpha = parcel.readString()
            operatorNumeric = parcel.readString()
            operatorName = parcel.readString()
            roaming = parcel.readInt() != 0
            manualSelection = parcel.readInt() != 0
            cdmaDbm = parcel.readInt()
            cdmaEcio = parcel.readInt()
            evdoDbm = parcel.readInt()
            evdoEcio = parcel.readInt()
            lteRsrp = parcel.readInt()
            lteRsrq = parcel.readInt()
            emergencyOnly = parcel.readInt() != 0
            gsmDbm = parcel.readInt()
            // readList appends into the existing list, which is still empty here since
            // construction has just begun.
            synchronized(parcelables) {
                parcel.readList(
                    parcelables,
                    Parcelable::class.java.classLoader
                )
            }
            wcdmaDbm = parcel.readInt()
            // A null array in the parcel is stored as an empty one.
            intArray = parcel.createIntArray() ?: intArrayOf()
            cellType = parcel.readInt()
            mccMnc = parcel.readString()
            brand = parcel.readString()

            isPsAvailable = parcel.readBoolean()
            isCsAvailable = parcel.readBoolean()

            // Each entry is written into a fresh Parcel and rewound to position 0 so
            // CellStateParcel reads it from the start. The boolean is true when the entry's text
            // form contains either marker.
            parcelables.forEach { parcelable ->
                val parcel2 = Parcel.obtain()
                try {
                    parcel2.setDataPosition(0)
                    parcelable.writeToParcel(parcel2, 0)
                    parcel2.setDataPosition(0)
                    serviceStates.add(
                        CellStateParcel(
                            parcel2,
                            parcelable.containsField("mInitialRegistrationState") || parcelable.containsField("networkRegistrationState=")
                        )
                    )
                } finally {
                    // Recycling in finally releases the temporary Parcel even when writing or
                    // constructing the entry throws.
                    parcel2.recycle()
                }
            }
        } catch (anyException: Exception) {
            // Fields read before the failure keep their values and later ones keep their defaults.
            // serviceStates then holds only the entries built so far.
            Logger.error(anyException, "Error getting ServiceState")
        }
    }

    val psServiceState get() = findServiceState(CellSwitchType.PS)
    val csServiceState get() = findServiceState(CellSwitchType.CS)

    /**
     * Returns the first entry whose data info is WWAN and whose primary cell matches, or null when
     * none does.
     */
    private fun findServiceState(cst: CellSwitchType): CellInfoSource? {
        synchronized(serviceStates) {
            return serviceStates.find {
                it.getDataInfo() == NetworkType3.WWAN && it.getPrimaryCell() == cst
            }
        }
    }

    /**
     * On versions that AndroidVersion.isCompatible() rejects, this is false, so the marker check
     * never sets the flag there.
     */
    private fun Parcelable.containsField(value: String): Boolean =
        if (AndroidVersion.isCompatible()) {
            this.toString().contains(value)
        } else false

    /**
     * Returns the same list the constructor filled, not a copy.
     */
    fun getAllServiceStates(): List<CellInfoSource> = serviceStates

    override fun describeContents(): Int {
        return 0
    }

    /**
     * serviceStates is not written; a reader rebuilds it from the parcelables list.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(registrationState)
        out.writeInt(dataState)
        out.writeString(operatorAlpha)
        out.writeString(operatorNumeric)
        out.writeString(operatorName)
        out.writeInt(if (roaming) 1 else 0)
        out.writeInt(if (manualSelection) 1 else 0)
        out.writeInt(cdmaDbm)
        out.writeInt(cdmaEcio)
        out.writeInt(evdoDbm)
        out.writeInt(evdoEcio)
        out.writeInt(lteRsrp)
        out.writeInt(lteRsrq)
        out.writeInt(if (emergencyOnly) 1 else 0)
        out.writeInt(gsmDbm)
        synchronized(parcelables) { out.writeList(parcelables) }
        out.writeInt(wcdmaDbm)
        out.writeIntArray(intArray)
        out.writeInt(cellType)
        out.writeString(mccMnc)
        out.writeString(brand)
        out.writeBoolean(isPsAvailable)
        out.writeBoolean(isCsAvailable)
    }

    companion object CREATOR : Parcelable.Creator<ServiceStateParcel2> {

        override fun createFromParcel(parcel: Parcel): ServiceStateParcel2 {
            return ServiceStateParcel2(parcel)
        }

        override fun newArray(size: Int): Array<ServiceStateParcel2?> {
            return arrayOfNulls(size)
        }
    }
}
