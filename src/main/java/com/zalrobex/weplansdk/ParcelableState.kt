/*
 * Carries a state record (level, flags, priority and id) across process boundaries as a
 * Parcelable, exposing only the enabled, primary, secondary and active flags through
 * PuntosImpulse. Level, priority and id travel in the parcel but have no getter here.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

class ParcelableState(): Parcelable, PuntosImpulse {
    private var level: Int = 0

    private var enabled: Boolean = false
    private var secondary: Boolean = false
    private var primary: Boolean = false
    private var priority: Int = 0
    private var id: Int = 0
    private var active: Boolean = false

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value. Parcel.readBoolean and writeBoolean exist only from API 29,
     * hence the lint suppression.
     */
    @SuppressLint("NewApi")
    constructor(parcel: Parcel) : this() {
        level = parcel.readInt()
        enabled = parcel.readBoolean()
        secondary = parcel.readBoolean()
        primary = parcel.readBoolean()
        priority = parcel.readInt()
        id = parcel.readInt()
        active = parcel.readBoolean()
    }

    override fun isEnabled(): Boolean = enabled

    override fun isPrimary(): Boolean = primary

    override fun isSecondary(): Boolean = secondary

    override val isActive: Boolean get() = active

    override fun describeContents(): Int {
        return 0
    }

    @SuppressLint("NewApi")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeBoolean(enabled)
        parcel.writeBoolean(secondary)
        parcel.writeBoolean(primary)
        parcel.writeInt(priority)
        parcel.writeInt(id)
        parcel.writeBoolean(active)
    }

    class StateCreator : Parcelable.Creator<ParcelableState> {
        override fun createFromParcel(parcel: Parcel): ParcelableState {
            return ParcelableState(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = StateCreator()
    }
}
