package com.zalrobex.weplansdk

/**
 * What KpiSyncCoordinator is built from, as SdkDependencies holds it: the detectors, the KPI
 * controllers by LocationType, the sync policies, the alarms, the trigger settings and triggers,
 * the repositories (KPI settings, SDK account), the login that precedes a sync and the refresh
 * run on location events.
 */
internal interface CollaboratorsProvider {
    fun getRepository(): SdkRepository
    fun getKpiRegistry(): KpiRepositoryProvider
    fun getStorage(): NetworkInfoProvider
    fun getSdkClient(): SdkClientContract
    fun getTriggerSource(): TriggerSettingsRepository
    fun getRepositoryProvider(): RepositoryProvider
    fun getSyncRequester(): SdkLoginRepository
    fun getKpiConfigProvider(): TriggerProvider
    fun getRefreshTrigger(): RefreshTrigger
}
