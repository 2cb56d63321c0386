package com.zalrobex.weplansdk

/**
 * What the process status detector reports: whether the app host is in foreground (running) and
 * whether an SDK process answers in foreground (available). It is the ServiceState2 that
 * SdkRepository.getServiceState publishes and the location profile reads.
 */
typealias ServiceState = ServiceState2

/*
 * A process of the app as the process sources read it.
 */
typealias WeplanProcess = SdkProcess

val SdkProcess.isForeground: Boolean
    get() = isForeground()

val SdkProcess.isRunning: Boolean
    get() = isRunning()

val SdkProcess.processInfo: ProcessImportance
    get() = getProcessInfo()

fun SdkProcess.processInfo(): ProcessImportance = getProcessInfo()

fun ProcessStatusSource.processList(): List<SdkProcess> = getProcessList()

/**
 * The app's own main process, if it is running.
 */
interface ProcessInfo {
    val isForeground: Boolean
}

interface ProcessSource {
    val foregroundProcess: ProcessInfo?
}

/*
 * The device status reads the same source as its process data.
 */
typealias ProcessDataSource = ProcessSource

fun ProcessSource.getProcessInfo(): ProcessInfo? = foregroundProcess

fun ProcessInfo.isForeground(): Boolean = isForeground
