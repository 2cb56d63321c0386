/*
 * Reports whether the app holds each permission the SDK uses, delegating every check to
 * PermissionHelper with the stored context. Location counts as available when either coarse or
 * fine is held. The notification and background-location checks return true without asking
 * PermissionHelper when their AndroidVersion test is false.
 */
package com.zalrobex.sdk.core.extension

import android.Manifest
import android.content.Context
import com.zalrobex.weplansdk.AndroidVersion
import com.zalrobex.weplansdk.PermissionHelper

class PermissionAvailability(private val context: Context) {
    fun ofCoarseLocation() = PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    fun ofFineLocation() = PermissionHelper.hasPermission(context,
        Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Short-circuits, so fine location is checked only when coarse location is missing.
     */
    fun ofLocation() = ofCoarseLocation() || ofFineLocation()
    fun ofReadPhoneState() = PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)
    fun ofPostingShowNotifications(): Boolean {

        return if (AndroidVersion.isAtLeastTiramisu()) {
            PermissionHelper.hasPermission(context,
                Manifest.permission.POST_NOTIFICATIONS)
        } else true
    }

    fun ofBackgroundLocation(): Boolean {
        return if (AndroidVersion.isAndroidQOrAbove()) {
            PermissionHelper.hasPermission(context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else true
    }
}
