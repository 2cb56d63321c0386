/*
 * Carries cell data across a Parcel. The Parcel constructor reads the fields in the same order
 * that writeToParcel writes them. The getters turn the stored int codes into enums through
 * fromCode, and some getters return fixed values. The CREATOR companion lets the platform rebuild
 * instances.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.telephony.CellIdentity

class ParcelableCellData() : Parcelable, CellInfoSource {

    /**
     * With the no-arg constructor every field keeps these defaults: zeros, false, an empty array
     * and nulls.
     */
    private var technologyCode: Int = 0
    private var coverageCode: Int = 0
    private var arfcn: Int = 0
    private var radioTechnologyCode: Int = 0
    private var bandwidth: Int = 0
    private var registered: Boolean = false
    private var cellIds = intArrayOf()
    private var cellIdentity: CellIdentity? = null
    private var cellIdentityNr: Parcelable? = null
    private var cellSignalStrength: Parcelable? = null

    /**
     * Converted once, on first access; null when no CellIdentity was read.
     */
    private val sdkCellIdentity: CellIdentity2? by lazy {
        this.cellIdentity?.let { CellIdentity2.fromCellIdentity(it) }
    }

    /**
     * The read order must match writeToParcel exactly: five ints, the flag as an int, the int
     * array and then three parcelables, or every later field is misread.
     */
    constructor(parcel: Parcel) : this() {
        technologyCode = parcel.readInt()
        coverageCode = parcel.readInt()
        arfcn = parcel.readInt()
        radioTechnologyCode = parcel.readInt()
        bandwidth = parcel.readInt()
        // The boolean travels as an int, 1 for true and any other value for false.
        registered = parcel.readInt() == 1
        // A null array from the parcel becomes an empty array.
        cellIds = parcel.createIntArray() ?: intArrayOf()
        cellIdentity = parcel.readParcelable(CellIdentity::class.java.classLoader)
        cellIdentityNr = parcel.readParcelable(Parcelable::class.java.classLoader)
        cellSignalStrength = parcel.readParcelable(Parcelable::class.java.classLoader)
    }

    override fun getServiceInfo(): RoamingState {
        return RoamingState.Unknown
    }

    override fun getDataInfo(): NetworkType3 {
        return NetworkType3.fromCode(technologyCode)
    }

    override fun isCarrierAggregationEnabled(): Boolean {
        // Returns the flag read from the parcel.
        return registered
    }

    override fun getPrimaryCell(): CellSwitchType {
        return CellSwitchType.fromCode(coverageCode)
    }

    override fun getCellConnection(): RilRadioTechnology {
        return RilRadioTechnology.fromCode(this.radioTechnologyCode)
    }

    @SuppressLint("NewApi")
    override fun getCellIdentity(): CellIdentity2? {
        return sdkCellIdentity
    }

    override fun getNrState(): RestrictionState {
        return RestrictionState.None
    }

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    @SuppressLint("NewApi")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(technologyCode)
        dest.writeInt(coverageCode)
        dest.writeInt(arfcn)
        dest.writeInt(radioTechnologyCode)
        dest.writeInt(bandwidth)
        dest.writeInt(if (registered) 1 else 0)
        dest.writeIntArray(cellIds)
        dest.writeParcelable(cellIdentity, 0)
        dest.writeParcelable(cellIdentityNr, 0)
        dest.writeParcelable(cellSignalStrength, 0)
    }

    /**
     * Named CREATOR so the platform finds the static CREATOR field it needs to unparcel this
     * class.
     */
    companion object CREATOR : Parcelable.Creator<ParcelableCellData> {
        override fun createFromParcel(parcel: Parcel): ParcelableCellData {
            return ParcelableCellData(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableCellData?> {
            return arrayOfNulls(size)
        }
    }
}
