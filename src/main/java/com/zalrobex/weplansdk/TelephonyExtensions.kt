/*
 * Extension helpers that read telephony identifiers and capabilities. When a permission, API level
 * or hidden method is unavailable, they return an empty list, null, an empty string or false
 * instead of throwing.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import com.zalrobex.sdk.core.extension.isPermissionAvailable
import com.zalrobex.utils.logger.Logger

@SuppressLint("MissingPermission")
internal fun TelephonyManager.getAllCellInfo(context: Context): List<CellInfo> {

    // Needs both fine location and API 17 or later; a null from allCellInfo also becomes an empty
    // list.
    return if (context.isPermissionAvailable().ofFineLocation() && AndroidVersion.isAtLeastJellyBeanMr1()) {
        this.allCellInfo ?: ArrayList()
    } else {
        ArrayList()
    }

}

@SuppressLint("MissingPermission")
internal fun TelephonyManager.getDeviceIdOrTypeCode(context: Context): String? {

    // On Q and above this returns the type allocation code without checking phone-state access.
    return if (AndroidVersion.isAndroidQOrAbove()) {
        typeAllocationCode
    } else {
        if (context.canReadPhoneState()) {
            this.deviceId
        } else {
            null
        }
    }

}

fun Context.canReadPhoneState(): Boolean {

    val isPermissionAvailable = isPermissionAvailable().ofReadPhoneState()

    // A target of 29 or higher on a Q or later device blocks access even with the permission
    // granted. For example, target 28 on a Q device depends on the permission alone.
    val isIdAvailable = if (applicationInfo.targetSdkVersion >= 29) {
        !AndroidVersion.isAndroidQOrAbove()
    } else {
        true
    }

    return isPermissionAvailable && isIdAvailable
}

internal fun TelephonyManager.isWifiCallingAvailable(): Boolean {
    return try {
        // Calls a method by reflection, so a missing method, a failed invocation or a null result
        // all end as false after logging.
        val method = this.javaClass.getDeclaredMethod("isWifiCallingAvailable")
        method.invoke(this) as Boolean
    } catch (e: Exception) {
        Logger.error(e, "Error getting Vowifi availability")
        false
    }
}

internal fun TelephonyManager.isVolteAvailable(): Boolean {
    return try {
        val method = this.javaClass.getDeclaredMethod("isVolteAvailable")
        method.invoke(this) as Boolean
    } catch (e: Exception) {
        Logger.error(e, "Error getting Volte availability")
        false
    }
}

@SuppressLint("MissingPermission")
fun TelephonyManager.getSubscriberIdOrEmpty(context: Context): String {

    // The same empty string is returned whether access is denied or the subscriber ID is null, so
    // callers cannot tell the two apart.
    return if (context.canReadPhoneState()) {
        subscriberId ?: ""
    } else {
        ""
    }

}
