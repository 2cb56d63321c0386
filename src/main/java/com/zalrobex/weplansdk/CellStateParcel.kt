/*
 * Holds a cell and service state read from a Parcel and exposes it through CellInfoSource getters
 * that map stored ints to enums. Fields are read and written back in one fixed order, except that
 * the legacy layout has one extra int after networkGeneration; it is skipped on read and never
 * written. Two views are decoded lazily on first access: the NR restriction state from timeSlot,
 * and a ParcelableFlags view of secondaryParcel.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.telephony.CellIdentity

@SuppressLint("NewApi")
class CellStateParcel() : Parcelable, CellInfoSource {

    private var status: Int = 0
    private var dataType: Int = 0
    private var networkGeneration: Int = 0
    private var coverageType: Int = 0
    private var frequencyRange: Int = 0
    private var timeSlot: Int = 0
    private var duplexCode: Int = 0
    private var enabledFlag: Boolean = false
    private var bandList: List<Int> = arrayListOf()
    private var optIn: Boolean = false
    private var cellIdentity: CellIdentity? = null

    private var primaryParcel: Parcelable? = null
    private var secondaryParcel: Parcelable? = null
    private var providerName: String? = null

    /**
     * Lazy so that fromCode sees the value the Parcel constructor assigns. The property
     * initializer runs inside this(), before those assignments.
     */
    private val nrStateLazy: Lazy<RestrictionState> = lazy {
        RestrictionState.fromCode(timeSlot)
    }

    private val cellLazy: Lazy<ParcelableFlags?> = lazy {
        secondaryParcel?.let { parcelable ->
            // Round-trips the parcelable through a fresh Parcel to read its fields
            val parcel = Parcel.obtain()
            parcel.setDataPosition(0)
            parcelable.writeToParcel(parcel, 0)
            // Rewinds after writing so ParcelableFlags reads from the first byte. The parcel is
            // recycled right after, so all reading must happen in that constructor.
            parcel.setDataPosition(0)
            val flags = ParcelableFlags(parcel)
            parcel.recycle()
            flags
        }
    }

    /**
     * Read order must match writeToParcel field for field. timeSlot comes after the three
     * parcelables, not next to the other ints.
     */
    constructor(parcel: Parcel, legacy: Boolean = false) : this() {
        status = parcel.readInt()
        dataType = parcel.readInt()
        networkGeneration = parcel.readInt()

        if (legacy) {
            // Legacy parcels carry an extra int that is skipped
            parcel.readInt()
        }

        coverageType = parcel.readInt()
        frequencyRange = parcel.readInt()
        duplexCode = parcel.readInt()
        enabledFlag = parcel.readBoolean()
        val list = arrayListOf<Int>()
        parcel.readList(list, Int::class.java.classLoader)
        bandList = list
        cellIdentity = parcel.readParcelable(CellIdentity::class.java.classLoader)
        primaryParcel = parcel.readParcelable(Parcelable::class.java.classLoader)
        secondaryParcel = parcel.readParcelable(Parcelable::class.java.classLoader)
        timeSlot = parcel.readInt()
        providerName = parcel.readString()
        optIn = parcel.readBoolean()
    }

    /**
     * Null when no secondary parcelable was read.
     */
    override fun getStatusSnapshot(): SdkExtensions? = getCellSnapshot()

    override fun getServiceInfo(): RoamingState {
        return RoamingState.fromId(coverageType)
    }

    private fun getCellSnapshot(): ParcelableFlags? {
        return cellLazy.value
    }

    private fun getNrSnapshot(): RestrictionState {
        return nrStateLazy.value
    }

    override fun getDataInfo(): NetworkType3 = NetworkType3.fromCode(dataType)

    /**
     * Reports the stored opt-in flag, which is the last boolean in the parcel.
     */
    override fun isCarrierAggregationEnabled(): Boolean = optIn

    override fun describeContents(): Int = 0

    override fun getPrimaryCell(): CellSwitchType {
        return CellSwitchType.fromValue(status)
    }

    override fun getCellConnection(): RilRadioTechnology {
        return RilRadioTechnology.fromCode(frequencyRange)
    }

    override fun getCellIdentity(): CellIdentity2? {
        return cellIdentity?.toCellIdentity()
    }

    override fun getNrState(): RestrictionState {
        return getNrSnapshot()
    }

    /**
     * Always writes the non-legacy layout, so a parcel produced here must be read back with legacy
     * set to false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeInt(dataType)
        parcel.writeInt(networkGeneration)
        parcel.writeInt(coverageType)
        parcel.writeInt(frequencyRange)
        parcel.writeInt(duplexCode)
        parcel.writeBoolean(enabledFlag)
        parcel.writeList(bandList)
        parcel.writeParcelable(cellIdentity, 0)
        parcel.writeParcelable(primaryParcel, 0)
        parcel.writeParcelable(secondaryParcel, 0)
        parcel.writeInt(timeSlot)
        parcel.writeString(providerName)
        parcel.writeBoolean(optIn)
    }

    companion object CREATOR : Parcelable.Creator<CellStateParcel> {
        /**
         * Assumes the non-legacy layout that writeToParcel produces.
         */
        override fun createFromParcel(parcel: Parcel): CellStateParcel {
            return CellStateParcel(parcel)
        }

        override fun newArray(size: Int): Array<CellStateParcel?> {
            return arrayOfNulls(size)
        }
    }

}
