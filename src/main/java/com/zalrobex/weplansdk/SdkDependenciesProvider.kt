package com.zalrobex.weplansdk

/**
 * What SdkController resolves for KpiSyncCoordinator (SdkDependencies holds it): the detectors,
 * the trigger settings and triggers, the KPI controllers, the sync policies, the SDK client,
 * the pending sync work, the repositories and the login run before a sync. The coordinator
 * reads them through CollaboratorsProvider; the refresh bound to location events processes the
 * pending sync work.
 */
internal interface SdkDependenciesProvider : CollaboratorsProvider {
    val sdkRepository: SdkRepository
    val settingsProvider: TriggerProvider
    val cellStatProvider: KpiRepositoryProvider
    val telephonyRepository: NetworkInfoProvider
    val networkStatProvider: SdkClientContract
    val sdkSettings: TriggerSettingsRepository
    val sdkEventManager: PendingSyncProcessor
    val sdkSessionRepository: RepositoryProvider
    val statsSource: SdkLoginRepository

    override fun getRepository(): SdkRepository = sdkRepository
    override fun getKpiRegistry(): KpiRepositoryProvider = cellStatProvider
    override fun getStorage(): NetworkInfoProvider = telephonyRepository
    override fun getSdkClient(): SdkClientContract = networkStatProvider
    override fun getTriggerSource(): TriggerSettingsRepository = sdkSettings
    override fun getRepositoryProvider(): RepositoryProvider = sdkSessionRepository
    override fun getSyncRequester(): SdkLoginRepository = statsSource
    override fun getKpiConfigProvider(): TriggerProvider = settingsProvider
    override fun getRefreshTrigger(): RefreshTrigger = object : RefreshTrigger {
        override fun refresh() = sdkEventManager.process()
    }
}
