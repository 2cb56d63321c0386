package com.zalrobex.sdk.stats.domain.cell.signal

import android.content.Context
import androidx.core.content.ContextCompat
import com.zalrobex.sdk.stats.R

/**
 * Buckets a dBm reading into one of seven signal colours and resolves each bucket to an Android
 * colour value. get picks the bucket, and the dBm overloads call get before resolving. getColor
 * goes through ContextCompat to return a colour int, while getColorResource returns a resource id
 * from the opaque or transparent set.
 */
enum class CellSignalColor {
    DarkGreen,
    Green,
    Yellow,
    Orange,
    Red,
    Black,
    None;

    companion object {

        fun getColor(
            dbm: Int,
            context: Context
        ) = getColor(get(dbm), context)

        fun getColorResource(
            dbm: Int
        ) = getColorResource(get(dbm))

        fun getColor(
            cellSignalColor: CellSignalColor,
            context: Context
        ): Int {
            val colorId = when (cellSignalColor) {
                DarkGreen -> R.color.signalDarkGreen
                Green -> R.color.signalGreen
                Yellow -> R.color.signalYellow
                Orange -> R.color.signalOrange
                Red -> R.color.signalRed
                Black -> R.color.signalBlack
                // None skips the resource lookup and returns 0 straight away. getColorResource
                // instead maps None to a transparent resource.
                None -> return 0
            }

            return ContextCompat.getColor(context, colorId)
        }

        fun getColorResource(
            cellSignalColor: CellSignalColor
        ): Int {
            return when (cellSignalColor) {
                DarkGreen -> R.color.signalOpaqueDarkGreen
                Green -> R.color.signalOpaqueGreen
                Yellow -> R.color.signalOpaqueYellow
                Orange -> R.color.signalOpaqueOrange
                Red -> R.color.signalOpaqueRed
                Black -> R.color.signalOpaqueBlack
                None -> R.color.signalTransparent
            }
        }

        // Ranges are checked in order, so overlapping lower bounds fall to the first match
        fun get(dbm: Int): CellSignalColor {
            // Worked cases: -60 and Int.MAX_VALUE are DarkGreen, -80 is Green, -90 is Yellow, -100
            // is Orange, -110 is Red, -120 is Black, and only Int.MIN_VALUE reaches None.
            return if (-75 <= dbm) {
                DarkGreen
            } else if (-85 <= dbm && dbm < -74) {
                Green
            } else if (-95 <= dbm && dbm < -85) {
                Yellow
            } else if (-105 <= dbm && dbm < -85) {
                Orange
            } else if (-115 <= dbm && dbm < -85) {
                Red
            } else if (Int.MIN_VALUE + 1 <= dbm && dbm < -115) {
                Black
            } else {
                None
            }
        }
    }

}
