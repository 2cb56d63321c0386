/*
 * Holds five state values and moves them through an Android Parcel. As SdkExtensions it reports
 * Wi-Fi, roaming and unknown as fixed false. The no-argument constructor leaves every value at
 * zero or false. CREATOR rebuilds instances from a parcel.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

class ParcelableFlags(): Parcelable, SdkExtensions{

    override fun isEnabled(): Boolean = isEnabled
    override fun isVisible(): Boolean = isVisible

    // Flags of a cell: never Wi-Fi; roaming and unknown are not carried in the parcel.
    override val isRoaming: Boolean get() = false
    override val isWifi: Boolean get() = false
    override val isUnknown: Boolean get() = false

    /**
     * The parcel constructor and writeToParcel must use the same order: type, enabled, active,
     * visible, orientation. A change to one must be mirrored in the other, or fields read back
     * shifted.
     */
    private var type: Int = 0
    private var isEnabled: Boolean = false
    override var isActive: Boolean = false
        private set
    private var isVisible: Boolean = false
    private var orientation: Int = 0

    /**
     * Parcel.readBoolean and writeBoolean exist only from API level 29, which is why the NewApi
     * lint check is suppressed here.
     */
    @SuppressLint("NewApi")
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        isEnabled = parcel.readBoolean()
        isActive = parcel.readBoolean()
        isVisible = parcel.readBoolean()
        orientation = parcel.readInt()
    }

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    @SuppressLint("NewApi")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeBoolean(isEnabled)
        parcel.writeBoolean(isActive)
        parcel.writeBoolean(isVisible)
        parcel.writeInt(orientation)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableFlags> {
        override fun createFromParcel(parcel: Parcel): ParcelableFlags {
            return ParcelableFlags(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableFlags?> {
            return arrayOfNulls(size)
        }
    }
}
