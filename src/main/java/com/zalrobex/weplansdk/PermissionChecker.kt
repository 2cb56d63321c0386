package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.WorkerThread
import com.zalrobex.sdk.core.permissions.model.MarketSharePermission
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.sdk.core.permissions.model.UsageStatsPermission

object PermissionChecker {

    @SuppressLint("NewApi")
    private fun isUsageStatsSupported(): Boolean = AndroidVersion.supportsUsageStats()

    /**
     * Check if the given permission is granted
     * @param context - to check the system service
     * @param permission - permission to check
     * @return true - if user has granted permission
     *         false - if user has not granted permission
     */
    @WorkerThread
    fun isGranted2(context: Context, permission: SdkPermission): Boolean =
        when (permission) {
            // Usage stats is false on versions without support, without asking the permission
            // itself.
            SdkPermission.USAGE_STATS -> isUsageStatsSupported() && UsageStatsPermission(context).isGranted()
            // Neither of these is a runtime permission, so each gets its own check. Every other
            // permission goes through the system check by its value.
            SdkPermission.APPS_USAGE -> MarketSharePermission(context).isGranted()
            else -> checkSystemPermission(permission, context)
        }

    /**
     * The same check as isGranted2, under the name the SIM and telephony code call.
     */
    @WorkerThread
    fun isGranted(context: Context, permission: SdkPermission): Boolean = isGranted2(context, permission)

    @WorkerThread
    private fun checkSystemPermission(permission: SdkPermission, context: Context): Boolean {
        return PermissionHelper.hasPermission(context, permission.value)
    }
}
