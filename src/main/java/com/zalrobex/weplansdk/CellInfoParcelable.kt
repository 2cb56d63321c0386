/*
 * Carries cell connection details across a Parcel and exposes them through CellInfoSource by
 * mapping stored integer codes to typed values. The Parcel constructor and writeToParcel read and
 * write the same thirteen fields in the same order, because Parcel data is positional and any
 * mismatch shifts every later field. The nested parcelableSource is decoded once, lazily, into a
 * ParcelableState, and both the status snapshot and the carrier aggregation flag read that single
 * cached result.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.telephony.CellIdentity

@SuppressLint("NewApi")
internal class CellInfoParcelable() : Parcelable, CellInfoSource {

    private var primaryCellCode: Int = 0
    private var dataCode: Int = 0
    private var serviceCode: Int = 0
    private var roamingCode: Int = 0
    private var connectionCode: Int = 0
    private var cellTypeCode: Int = 0
    private var flag: Boolean = false
    private var intList = ArrayList<Int>()
    private var platformCellIdentity: CellIdentity? = null
    private var extraParcelable: Parcelable? = null
    private var parcelableSource: Parcelable? = null
    private var nrStateCode: Int = 0
    private var extraString: String? = null

    /**
     * Computed on the first getNrState call; nrStateCode is only assigned during construction, so
     * the cached value matches the parcelled code.
     */
    private val restrictionState by lazy { RestrictionState.fromCode(nrStateCode) }
    /**
     * Null when no source was unparcelled. Otherwise the source writes itself into a freshly
     * obtained Parcel, the position is rewound to 0 so ParcelableState reads from the start, and
     * the Parcel is recycled only after the state has been built from it.
     */
    private val parcelableState by lazy {
        parcelableSource?.let {
            val parcelForCellInfoState = Parcel.obtain()
            parcelForCellInfoState.setDataPosition(0)
            it.writeToParcel(parcelForCellInfoState, 0)
            parcelForCellInfoState.setDataPosition(0)

            val cellInfoState = ParcelableState(parcelForCellInfoState)
            parcelForCellInfoState.recycle()

            cellInfoState
        }
    }

    constructor(parcel: Parcel) : this() {
        primaryCellCode = parcel.readInt()
        dataCode = parcel.readInt()
        serviceCode = parcel.readInt()
        roamingCode = parcel.readInt()
        connectionCode = parcel.readInt()
        cellTypeCode = parcel.readInt()
        flag = parcel.readBoolean()
        // readList appends into the list it is given, so a new empty list is set first.
        intList = ArrayList()
        parcel.readList(intList, Int::class.java.classLoader)
        platformCellIdentity = parcel.readParcelable(CellIdentity::class.java.classLoader)
        extraParcelable = parcel.readParcelable(Parcelable::class.java.classLoader)
        parcelableSource = parcel.readParcelable(Parcelable::class.java.classLoader)
        nrStateCode = parcel.readInt()
        extraString = parcel.readString()
    }

    override fun getStatusSnapshot(): SdkExtensions? = parcelableState

    override fun getServiceInfo(): RoamingState =
        RoamingState.fromId(roamingCode)

    override fun getDataInfo(): NetworkType3 =
        NetworkType3.fromCode(dataCode)

    /**
     * Reports false when there is no parcelled source to derive a state from.
     */
    override fun isCarrierAggregationEnabled(): Boolean = parcelableState?.isActive ?: false

    override fun getPrimaryCell(): CellSwitchType =
        CellSwitchType.fromValue(primaryCellCode)

    override fun getCellConnection(): RilRadioTechnology =
        RilRadioTechnology.fromValue(connectionCode)

    /**
     * Null when no platform CellIdentity was unparcelled; otherwise it is converted on every call,
     * not cached.
     */
    override fun getCellIdentity(): CellIdentity2? = platformCellIdentity?.let { it.toCellIdentity() }

    override fun getNrState(): RestrictionState =
        restrictionState

    /**
     * Zero declares that no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(primaryCellCode)
        parcel.writeInt(dataCode)
        parcel.writeInt(serviceCode)
        parcel.writeInt(roamingCode)
        parcel.writeInt(connectionCode)
        parcel.writeInt(cellTypeCode)
        parcel.writeBoolean(flag)
        parcel.writeList(intList)
        parcel.writeParcelable(platformCellIdentity, 0)
        parcel.writeParcelable(extraParcelable, 0)
        parcel.writeParcelable(parcelableSource, 0)
        parcel.writeInt(nrStateCode)
        parcel.writeString(extraString)
    }

    /**
     * Android locates this companion by the name CREATOR when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CellInfoParcelable> {
        override fun createFromParcel(parcel: Parcel): CellInfoParcelable = CellInfoParcelable(parcel)
        override fun newArray(size: Int): Array<CellInfoParcelable?> = arrayOfNulls(size)
    }
}
