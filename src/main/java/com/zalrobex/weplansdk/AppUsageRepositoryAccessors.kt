package com.zalrobex.weplansdk

/**
 * The SIM connection getter of the app stats repository: the latest connection snapshot of a
 * subscription (a ConnectionSnapshot is the subscription's DeviceNetworkInfo).
 */
internal fun SdkRepository.getSimConnectionGetter(): EventGetter<ConnectionSnapshot> = getConnectionSnapshot()

/**
 * The per-app data consumption source the app stats repository reads, the same object as
 * getDataConsumptionSource.
 */
internal fun RepositoryProvider.getAppDataConsumptionRepository(): DataConsumptionSource = getDataConsumptionSource()

/**
 * The context's SDK repository, for callers that name it as a top-level function.
 */
internal fun getSdkRepository(context: android.content.Context): RepositoryProvider = context.getSdkRepository()

/**
 * The permission checker singleton under the instance name AppStatsKpiProvider reaches it by.
 */
internal val PermissionChecker.instance: PermissionChecker get() = this
