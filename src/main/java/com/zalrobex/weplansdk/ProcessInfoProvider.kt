/*
 * Reports whether this app's own process is in the foreground. It finds the running process whose
 * name equals the package name and compares that process's importance to IMPORTANCE_FOREGROUND.
 */
package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.content.Context

class ProcessInfoProvider(context: Context): ProcessSource {

    private val packageName: String = context.packageName
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    override val foregroundProcess: ProcessInfo?
            get() {
                // Queried on every read; null when the list is null or no entry has exactly the
                // package name.
                val rawInfo = activityManager
                    .runningAppProcesses
                    ?.firstOrNull { it.processName == packageName }

                return rawInfo?.toProcessInfo()
            }

    private fun ActivityManager.RunningAppProcessInfo.toProcessInfo(): ProcessInfo {
        return RunningProcess(this)
    }

    class RunningProcess(private val rawInfo: ActivityManager.RunningAppProcessInfo): ProcessInfo {
        override val isForeground: Boolean
                get() = rawInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
