package com.zalrobex.sdk.core.permissions.model

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/**
 * Usage access is granted in the system settings, so it is read from the app-ops mode rather
 * than as a runtime permission.
 */
class UsageStatsPermission(private val context: Context) {
    @Suppress("DEPRECATION")
    fun isGranted(): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
            AppOpsManager.MODE_ALLOWED
    }
}
