package com.zalrobex.weplansdk

/**
 * The speed test repository also gives the server selectors (SpeedTestRepositoryImpl and the
 * speed test provider read both from getSpeedTestRepository()).
 */
typealias SpeedTestSettingsSource = ServerSelectorRepository

/**
 * The speed test provider, as the speed test collector builds it: the collector's repository is
 * both the settings and the server selector repository.
 */
internal fun SpeedTestDataSource(
    sdkSubscription: SimConnectionInfo,
    telephonyRepository: CellDataSource,
    speedTestManager: SpeedTestManager,
    networkCollectorDataSource: SpeedTestRepository,
    cellStatCollectorDataSource: ServerSelectorRepository,
    buildInfoRepository: RepositoryProvider,
    permissionDetector: SdkRepository
): SpeedTestProvider = SpeedTestProvider(
    sdkSubscription = sdkSubscription,
    telephonyRepository = telephonyRepository,
    speedTest = speedTestManager,
    speedTestSettingsRepository = networkCollectorDataSource,
    speedTestServerSelectorRepository = cellStatCollectorDataSource,
    repositoryProvider = buildInfoRepository,
    eventDetectorProvider = permissionDetector
)
