package com.zalrobex.weplansdk

/*
 * The names the coverage status provider reads a subscription's event and its voice coverage by.
 */

/** The latest event of the given subscription, null when it has none. */
fun <T : TimedSnapshot> EventGetter<T>.getSubscriptionEvent(sdkSubscription: SimConnectionInfo): T? =
    getEvent(sdkSubscription)

fun CellConnection.getVoiceCoverageStatus(): CoverageState = voiceCoverageStatus

/*
 * The names the SIM service-state notification (NotificationBuilder) reads an event by.
 */

fun CellConnection.getDataServiceState(): CoverageState = dataCoverageStatus

fun CellConnection.getVoiceServiceState(): CoverageState = voiceCoverageStatus

fun CoverageState.getDescription(): String = label

fun CoverageType.getDescription(): String = label

fun RilRadioTechnology.getReadableName(): String = description

/** The cell source of the given subscription, whose cells are its current snapshot. */
internal fun RepositoryProvider.getCellSnapshot(sdkSubscription: SimConnectionInfo): CellDataSource =
    getCellDataSource(sdkSubscription)
