package com.zalrobex.weplansdk

import android.app.AppOpsManager
import android.content.Context
import com.zalrobex.sdk.core.permissions.model.UsageStatsPermission

/**
 * Usage access, granted in the system settings: app-ops changes for this package are watched and
 * the new state is published.
 */
internal class UsageStatsSensor(private val context: Context) :
    BaseEventDetector<PermissionStatus.UsageStatsPermissionStatus>() {

    private val appOps by lazy { context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager }

    private val opListener = AppOpsManager.OnOpChangedListener { _, _ -> notifyEvent(getCurrentData()) }

    override val source: EventType get() = EventType.UsageStats

    override fun startMonitoring() {
        appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.packageName, opListener)
    }

    override fun stopMonitoring() {
        appOps.stopWatchingMode(opListener)
    }

    override fun getCurrentData(): PermissionStatus.UsageStatsPermissionStatus =
        PermissionStatus.UsageStatsPermissionStatus(UsageStatsPermission(context).isGranted())
}
