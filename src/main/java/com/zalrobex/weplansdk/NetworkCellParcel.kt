/*
 * Carries a cell and network snapshot across process boundaries as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. The getters turn
 * the stored int codes into their enum types on each call. The restriction state and the decoded
 * state object are computed lazily, once, on first access.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.telephony.CellIdentity

class NetworkCellParcel : Parcelable, CellInfoSource {

    private var networkType = RoamingState.Unknown.id
    private var channels = mutableListOf<Int>()
    private var nrStateCode = 0
    private var sourceCode = 0
    private var dataCode = 0
    private var coverageCode = 0
    private var extraCode = 0
    private var visible = false
    private var cellIdentity: CellIdentity? = null
    private var extraParcelQ: Parcelable? = null
    private var extraParcelR: Parcelable? = null
    private var trailerCode = 0

    /**
     * Built from trailerCode, the last int in the parcel. It is read only after construction has
     * set that field.
     */
    private val nrStateLazy = lazy { trailerCode.let { RestrictionState.find(it) } }
    /**
     * Copies extraParcelR into a temporary Parcel and rewinds to position 0 so that
     * ParcelableState reads from the start. The Parcel is recycled once it has been consumed. The
     * result is null when no extra parcelable was present.
     */
    private val cellInfoLazy = lazy {
        val parcelableInfo = extraParcelR ?: return@lazy null
        val infoParcel = Parcel.obtain()
        infoParcel.setDataPosition(0)
        parcelableInfo.writeToParcel(infoParcel, 0)
        infoParcel.setDataPosition(0)
        ParcelableState(infoParcel).apply {
            infoParcel.recycle()
        }
    }

    override fun getNrState(): RestrictionState = nrStateLazy.value

    constructor()

    /**
     * Any change to this read order must be mirrored in writeToParcel, or every later field is
     * read from the wrong offset.
     */
    constructor(parcel: Parcel) : this() {
        sourceCode = parcel.readInt()
        nrStateCode = parcel.readInt()
        dataCode = parcel.readInt()
        networkType = parcel.readInt()
        coverageCode = parcel.readInt()
        extraCode = parcel.readInt()
        visible = parcel.readBoolean()
        channels = mutableListOf()
        // Fills the list created on the line above; the list is not replaced.
        parcel.readList(channels, Int::class.java.classLoader)
        cellIdentity = parcel.readParcelable<Parcelable>(Parcelable::class.java.classLoader) as CellIdentity?
        extraParcelQ = parcel.readParcelable(Parcelable::class.java.classLoader)
        extraParcelR = parcel.readParcelable(Parcelable::class.java.classLoader)
        trailerCode = parcel.readInt()
    }

    override fun getStatusSnapshot(): SdkExtensions? = getCellInfo()

    override fun getServiceInfo(): RoamingState = RoamingState.fromId(networkType)

    override fun getDataInfo(): NetworkType3 = NetworkType3.fromCode(nrStateCode)

    /**
     * Returns false when there is no decoded state.
     */
    override fun isCarrierAggregationEnabled(): Boolean = getCellInfo()?.isActive == true

    override fun getPrimaryCell(): CellSwitchType = CellSwitchType.fromValue(sourceCode)

    override fun getCellConnection(): RilRadioTechnology = RilRadioTechnology.fromCode(coverageCode)

    @SuppressLint("NewApi")
    override fun getCellIdentity(): CellIdentity2? = cellIdentity?.let { CellIdentity2.from(it) }

    private fun getCellInfo(): ParcelableState? {
        return cellInfoLazy.value
    }

    @SuppressLint("NewApi")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sourceCode)
        dest.writeInt(nrStateCode)
        dest.writeInt(dataCode)
        dest.writeInt(networkType)
        dest.writeInt(coverageCode)
        dest.writeInt(extraCode)
        dest.writeBoolean(visible)
        dest.writeList(channels)
        dest.writeParcelable(cellIdentity, 0)
        dest.writeParcelable(extraParcelQ, 0)
        dest.writeParcelable(extraParcelR, 0)
        dest.writeInt(trailerCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: CellParcelCreator = CellParcelCreator()
    }

    class CellParcelCreator : Parcelable.Creator<NetworkCellParcel> {
        override fun createFromParcel(parcel: Parcel): NetworkCellParcel {
            return NetworkCellParcel(parcel)
        }

        override fun newArray(size: Int): Array<NetworkCellParcel?> {
            return arrayOfNulls(size)
        }
    }


}
