package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.content.Context

/**
 * The system memory as ActivityManager reports it on each get(); the defaults (all zero) when
 * there is no activity service.
 */
class MemoryInfoProvider(context: Context) : ModelSupplier<MemoryStatus> {

    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

    override fun get(): MemoryStatus {
        val manager = activityManager ?: return MemoryStatus.MemoryStatusFactory.MemoryStatusDefaults
        val memoryInfo = ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }
        return SystemMemoryStatus(
            available = memoryInfo.availMem,
            total = memoryInfo.totalMem,
            threshold = memoryInfo.threshold,
            isLow = memoryInfo.lowMemory
        )
    }

    private class SystemMemoryStatus(
        override val available: Long,
        override val total: Long,
        override val threshold: Long,
        override val isLow: Boolean
    ) : MemoryStatus
}
