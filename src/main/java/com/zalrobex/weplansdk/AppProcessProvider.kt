/*
 * Lists the app's running processes from the system activity manager and wraps each one as an
 * SdkProcess. The provider keeps processes whose names contain the package name. Each wrapper
 * reads the process name and importance once, when it is built. It reports itself as running only
 * when that name contains the string resource service_name.
 */
package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.content.Context
import com.zalrobex.sdk.core.R

class AppProcessProvider(private val context: Context): ProcessStatusSource {

    class AppProcessInfo(private val context: Context, private val runningAppProcess: ActivityManager.RunningAppProcessInfo): SdkProcess {
        private val processName: String = runningAppProcess.processName
        private val importance: ProcessImportance = ProcessImportance.from(runningAppProcess.importance)
        /**
         * Evaluated once when the wrapper is built, so isRunning reports this name match rather
         * than a live check of the process.
         */
        private val isService: Boolean = processName.contains(context.getString(R.string.service_name))

        override fun isRunning(): Boolean = isService

        override fun getProcessInfo(): ProcessImportance = importance

        override fun getName(): String = processName

        override fun isForeground(): Boolean = importance == ProcessImportance.FOREGROUND
    }

    /**
     * Lazy so the system service is looked up on the first getProcessList call, not when the
     * provider is constructed.
     */
    private val activityManagerLazy = lazy { context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
    private val activityManager: ActivityManager get() = activityManagerLazy.value

    /**
     * Keeps every process whose name contains the package name, so the app's own sub-processes are
     * included.
     * The system answers null when no process of the app runs.
     */
    override fun getProcessList(): List<SdkProcess> = activityManager.runningAppProcesses.orEmpty()
        .filter {
            it.processName.contains(context.packageName)
        }
        .map {
            AppProcessInfo(context, it)
        }

}
