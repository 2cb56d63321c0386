/*
 * Derives foreground app and SDK state from getProcessList, the only method an implementer must
 * supply.
 */
package com.zalrobex.weplansdk

interface ProcessStatusSource {
    fun getProcessList(): List<WeplanProcess>

    fun getForegroundApp(): WeplanProcess? {
        return getProcessList().firstOrNull { it.isForeground }
    }

    fun getForegroundSdk(): WeplanProcess? {
        return getProcessList().firstOrNull { it.isRunning }
    }

    /**
     * Either value falls back to ProcessImportance.GONE when no process in the list matches.
     */
    fun getProcessStatusInfo(): JsonState {
        return ProcessStatusInfo(
            getForegroundApp()?.processInfo ?: ProcessImportance.GONE,
            getForegroundSdk()?.processInfo ?: ProcessImportance.GONE
        )
    }

    /**
     * primary reports the SDK importance and secondary the app importance, the reverse of the
     * constructor order.
     */
    class ProcessStatusInfo(
        private val appImportance: ProcessImportance,
        private val sdkImportance: ProcessImportance
    ) : JsonState {

        override val primary: ProcessImportance get() = sdkImportance
        override val secondary: ProcessImportance get() = appImportance

    }
}
