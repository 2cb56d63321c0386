/*
 * Carries a service state snapshot across a Parcel: coverage codes, voice and data operator names,
 * roaming flags, registration states, radio technologies, cell ids and nested parcelable states.
 * Parcels are read by position, so writeToParcel and the Parcel constructor must keep the same
 * field order. After reading, each nested state is copied into a NetworkCellParcel in planList,
 * and getCsPlan and getPsPlan search that list by switch type.
 */
package com.zalrobex.weplansdk

import android.os.Parcel
import android.os.Parcelable

import com.zalrobex.utils.logger.Logger

class ServiceStateData() : Parcelable {

    private var networkCoverage: Int = CoverageState.COVERAGE_UNKNOWN.code
    private var cellCoverage: Int = CoverageState.COVERAGE_UNKNOWN.code
    private var voiceOperatorName: String = ""
    private var voiceOperatorAlpha: String = ""
    private var voiceOperatorNumeric: String = ""
    private var dataOperatorName: String = ""
    private var dataOperatorAlpha: String = ""
    private var dataOperatorNumeric: String = ""
    private var parcelableStates: MutableList<Parcelable> = mutableListOf()
    private var cellIds: IntArray = intArrayOf()
    private var dataNetworkType: Int = CellType.UNKNOWN.value
    private var voiceNetworkName: String = ""
    private var dataNetworkName: String = ""
    private var isRegistered: Boolean = false
    private var voiceRoaming: Boolean = false
    private var dataRoaming: Boolean = false
    private var voiceRegistrationState: Int = RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN.getCode()
    private var dataRegistrationState: Int = RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN.getCode()
    private var voiceRat: Int = 0
    private var dataRat: Int = 0
    private var cellBandwidth: Int = 0
    private var cellIdentity: Int = 0
    private var isRoaming: Boolean = false
    private var signalStrength: Int = 0
    private var lastKnownRat: Int = 0
    /**
     * Filled only by the Parcel constructor. An instance made with the no-argument constructor has
     * an empty list, so both plan lookups return null.
     */
    private val planList: MutableList<NetworkCellParcel> = mutableListOf()

    fun getPsPlan(): CellInfoSource? = findPlan(CellSwitchType.PS)

    /**
     * Returns the first plan whose data info is WWAN and whose primary cell matches the switch
     * type, or null if there is none. The planList lock is held during the scan.
     */
    private fun findPlan(cellSwitch: CellSwitchType): CellInfoSource? {
        synchronized(planList) {
            return planList.firstOrNull { it.getDataInfo() == NetworkType3.WWAN && it.getPrimaryCell() == cellSwitch }
        }
    }

    fun getCellCoverageId(): Int {
        return this.cellCoverage
    }

    fun getParcelableStates(): List<Parcelable> = this.parcelableStates

    fun getNetworkTypeId(): Int {
        return this.dataNetworkType
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getNetworkCoverageId(): Int {
        return this.networkCoverage
    }

    fun getPlans(): List<CellInfoSource> = planList

    fun getCsPlan(): CellInfoSource? = findPlan(CellSwitchType.CS)

    /**
     * Writes the fields in a fixed order that the Parcel constructor mirrors. Booleans other than
     * isRegistered are written as 1 or 0 ints, and the nested states follow signalStrength.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.networkCoverage)
        out.writeInt(this.cellCoverage)
        out.writeString(this.voiceOperatorName)
        out.writeString(this.voiceOperatorAlpha)
        out.writeString(this.voiceOperatorNumeric)
        out.writeString(this.dataOperatorName)
        out.writeString(this.dataOperatorAlpha)
        out.writeString(this.dataOperatorNumeric)
        out.writeInt(if (this.voiceRoaming) 1 else 0)
        out.writeInt(if (this.dataRoaming) 1 else 0)
        out.writeInt(this.voiceRegistrationState)
        out.writeInt(this.dataRegistrationState)
        out.writeInt(this.voiceRat)
        out.writeInt(this.dataRat)
        out.writeInt(this.cellBandwidth)
        out.writeInt(this.cellIdentity)
        out.writeInt(if (this.isRoaming) 1 else 0)
        out.writeInt(this.signalStrength)
        synchronized(parcelableStates) {
            out.writeList(this.parcelableStates)
        }
        out.writeInt(this.lastKnownRat)
        out.writeIntArray(this.cellIds)
        out.writeInt(this.dataNetworkType)
        out.writeString(this.voiceNetworkName)
        out.writeString(this.dataNetworkName)
        // writeBoolean needs API level 29 or later, and the constructor reads the value back with
        // readBoolean.
        out.writeBoolean(this.isRegistered)
    }

    /**
     * Reads the fields back in writeToParcel's order, turning null strings and a null int array
     * into empty values. Any exception is logged and swallowed, so a truncated parcel gives an
     * object with the fields read so far and defaults for the rest.
     */
    constructor(parcel: Parcel) : this() {
        try {
            this.networkCoverage = parcel.readInt()
            this.cellCoverage = parcel.readInt()
            this.voiceOperatorName = parcel.readString() ?: ""
            this.voiceOperatorAlpha = parcel.readString() ?: ""
            this.voiceOperatorNumeric = parcel.readString() ?: ""
            this.dataOperatorName = parcel.readString() ?: ""
            this.dataOperatorAlpha = parcel.readString() ?: ""
            this.dataOperatorNumeric = parcel.readString() ?: ""
            this.voiceRoaming = parcel.readInt() != 0
            this.dataRoaming = parcel.readInt() != 0
            this.voiceRegistrationState = parcel.readInt()
            this.dataRegistrationState = parcel.readInt()
            this.voiceRat = parcel.readInt()
            this.dataRat = parcel.readInt()
            this.cellBandwidth = parcel.readInt()
            this.cellIdentity = parcel.readInt()
            this.isRoaming = parcel.readInt() != 0
            this.signalStrength = parcel.readInt()
            synchronized(this.parcelableStates) {
                // readList appends to the existing list, which starts empty, and uses the
                // Parcelable class loader to rebuild the elements.
                parcel.readList(this.parcelableStates, Parcelable::class.java.classLoader)
            }
            this.lastKnownRat = parcel.readInt()
            this.cellIds = parcel.createIntArray() ?: intArrayOf()
            this.dataNetworkType = parcel.readInt()
            this.voiceNetworkName = parcel.readString() ?: ""
            this.dataNetworkName = parcel.readString() ?: ""
            this.isRegistered = parcel.readBoolean()

            // Re-read each parcelled state as a plan entry
            parcelableStates.forEach { parcelable ->
                val tempPack = Parcel.obtain()
                // Each state is written to a scratch parcel, which is then rewound so
                // NetworkCellParcel reads from the start. For example, two nested states give two
                // plans in the same order.
                try {
                tempPack.also {
                    it.setDataPosition(0)
                    parcelable.writeToParcel(tempPack, 0)
                }.setDataPosition(0)
                planList.add(NetworkCellParcel(tempPack))
                } finally {
                // Recycling in finally returns the scratch parcel even if NetworkCellParcel
                // throws; that exception then reaches the outer catch.
                tempPack.recycle()
                }
            }
        } catch (e: Exception) {
            Logger.Log.error(e, "Error parsing ServiceState Q")
        }
    }

    /**
     * The framework calls createFromParcel on this creator to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ServiceStateData> {
        override fun createFromParcel(parcel: Parcel): ServiceStateData {
            return ServiceStateData(
                parcel
            )
        }

        override fun newArray(i: Int): Array<ServiceStateData?> {
            return arrayOfNulls(i)
        }
    }
}
