/*
 * Tracks whether the SDK's processes are foreground or responding, and emits a ServiceState event
 * whenever that pair of flags changes. The active-status source drives it: on ACTIVE, a
 * single-thread scheduler polls every second, and on any other status, polling stops. Both the
 * poll thread and the listener callbacks go through the synchronized updateStatus, which compares
 * each new status with lastStatus so that repeats are not emitted.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.logger.Logger
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class ProcessStatusDetector(context: Context) : BaseEventDetector<ServiceState>() {

    private val statusSource by lazy { context.getSdkRepository().getProcessStatusSource() }
    private val eventSource by lazy { context.getDetectorProvider().getActiveStatus() }

    private val eventListener: NamedConsumer<ActiveStatus> by lazy {
        object : NamedConsumer<ActiveStatus> {
            override fun register(error: SdkErrorType) {
            }

            override fun setValue(event: ActiveStatus) {
                handleState(event)
            }
        }
    }

    private val statusTask = ProcessStatusTask()
    private var processTimer: ScheduledExecutorService? = null

    private var lastStatus: ServiceState? = null

    private fun buildStatus(statusSource: ProcessStatusSource): ServiceState {
        val processList = statusSource.processList()
        // Only the first process reported as foreground is examined; if there is none, or its
        // process info is null, the flag is false.
        val isSdkProcessForeground = processList
            .firstOrNull { it.isForeground() }
            ?.processInfo()
            ?.isVisible ?: false

        // Takes the first running process and counts it as responding when its importance is a
        // foreground service or is visible.
        val isAnySdkProcessResponding =
            processList
                .firstOrNull { it.isRunning() }
                ?.processInfo()
                ?.let { it == ProcessImportance.FOREGROUND_SERVICE || it.isVisible } ?: false

        // Order matters: the first flag becomes isRunning and the second becomes isAvailable.
        return ProcessStatusData(isSdkProcessForeground, isAnySdkProcessResponding)
    }

    @Synchronized
    private fun updateStatus() {
        val status = buildStatus(statusSource)
        if (!isSameStatus(status, lastStatus)) {
            lastStatus = status
            notifyEvent(status)
        }
    }

    private fun isSameStatus(actual: ServiceState, other: ServiceState?): Boolean {
        // A null previous status never matches, so the first status computed is always notified.
        return actual.isRunning == other?.isRunning && actual.isAvailable == other?.isAvailable
    }

    /**
     * Without an argument, it reads the current active status and treats null as UNKNOWN, which
     * stops the timer.
     */
    private fun handleState(event: ActiveStatus = eventSource.getCurrentData() ?: ActiveStatus.UNKNOWN) {
        // The status is refreshed before the timer changes, so a change is still reported when
        // polling is about to stop.
        updateStatus()

        if (event == ActiveStatus.ACTIVE) {
            startTimer()
        } else {
            stopTimer()
        }
    }

    private fun startTimer() {
        // The null check keeps repeated ACTIVE events from starting a second executor.
        if (processTimer == null) {
            Logger.info("Start ProcessStatus Timer")
            processTimer = Executors.newSingleThreadScheduledExecutor()?.apply {
                // With an initial delay of 0, the first poll runs at once and then repeats every
                // second.
                scheduleAtFixedRate(statusTask, 0, 1, TimeUnit.SECONDS)
            }
        }
    }

    private fun stopTimer() {
        processTimer?.run {
            Logger.info("Stop ProcessStatus Timer")
            shutdown()
        }
        processTimer = null
    }

    class ProcessStatusData(
        private val appHostInForeground: Boolean,
        private val sdkProcessForeground: Boolean) : ServiceState {
        override fun isRunning(): Boolean = appHostInForeground
        override fun isAvailable(): Boolean = sdkProcessForeground

        override fun toString(): String {
            return "AppHostInForeground: $appHostInForeground, hasSdkProcessForegroundStatus: $sdkProcessForeground"
        }
    }

    override val source: EventType get() = EventType.ProcessStatus

    override fun startMonitoring() {
        Logger.info("Start ProcessStatus event detector")
        eventSource.addListener(eventListener)
        // Applies the current active status right away instead of waiting for the listener.
        handleState()
    }

    override fun stopMonitoring() {
        Logger.info("Stop ProcessStatus event detector")
        eventSource.removeListener(eventListener)
        stopTimer()
    }

    /**
     * Builds a fresh status without touching lastStatus or notifying listeners.
     */
    override fun getCurrentData() = buildStatus(statusSource)

    /**
     * The TimerTask is used only as a Runnable for the scheduled executor.
     */
    inner class ProcessStatusTask : TimerTask() {
        override fun run() {
            updateStatus()
        }
    }
}
