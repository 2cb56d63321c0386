/*
 * Reports how visible or important the app's processes are, either for this process alone through
 * getMyMemoryState or for the running app process list.
 */
package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.content.Context

object AppForegroundChecker {

    fun getProcessImportance(): ProcessImportance {
            val processInformation = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInformation)
            return ProcessImportance.from(processInformation.importance)
    }

    fun isAppVisible(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not visible.
        return manager.runningAppProcesses?.map { ProcessImportance.from(it.importance) }?.any { it.isVisible } ?: false
    }
}
