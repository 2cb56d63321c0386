package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.response.SimsResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.response.UserResponse
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

/**
 * The settings bundle of a login answer (2.0/login, 2.0/user), as ConfigPersister saves it: the
 * token, the account with one subscription per SIM the server relates to it, and the SDK config.
 * The answer carries no KPI settings: no custom KPI section is sent, so the stored ones stay as
 * they are, and the global KPI settings are LoginKpiSettings.
 */
fun LoginResponse.toSdkSettings(): SdkSettings = LoginSdkSettings(this)

private class LoginSdkSettings(private val response: LoginResponse) : SdkSettings {
    private val account = LoginSdkAccount(response.getUser(), response.getSims())

    override fun getAuth(): CredentialProvider = response
    override fun getSdkAccount(): SdkAccount = account
    override fun getSdkConfig(): SdkConfig = response.getSdkConfig()
    override fun getSdkCustomKpiSettings(): CustomKpiSettings = NoCustomKpiSettings
    override fun getSdkGlobalKpiSettings(): KpiSettingsProvider = LoginKpiSettings
}

/**
 * The account the server keeps for this device. The API login has no user name or password: both
 * are empty, as the account store reads a missing one back (it encodes them and takes no null); the
 * account counts as opted in, as a SIM the server relates does (SimSubscriptionRepository).
 */
private class LoginSdkAccount(user: UserResponse, sims: List<SimsResponse>) : SdkAccount {
    private val weplanAccountId = user.getIdWeplanAccount()
    private val creationDate = WeplanDateUtils.now()
    private val subscriptions = sims.map { LoginSim(weplanAccountId, it) }

    override fun getWeplanAccountId(): Int = weplanAccountId
    override fun isOptIn(): Boolean = SimConnectionInfo.UnknownSimConnectionInfo.isOptIn()
    override fun getCreationDate(): WeplanDate = creationDate
    override fun getUsername(): String = ""
    override fun getPassword(): String = ""
    override fun getActiveSdkSubscriptionList(): List<SimConnectionInfo> = subscriptions
}

/**
 * One SIM entry of the answer: its slot and the line plan and device relations the server gave
 * it; the phone's own view of the SIM (carrier, coverage...) is the phone's, matched by slot when
 * the subscriptions are updated.
 */
private class LoginSim(
    private val weplanAccountId: Int,
    private val sim: SimsResponse
) : SimConnectionInfo by SimConnectionInfo.UnknownSimConnectionInfo {
    override fun getSlotIndex(): Int = sim.getSlotIndex()
    override fun getRelationLinePlanId(): Int = sim.getRelationLinePlanId()
    override fun getRelationWeplanDeviceId(): Int = sim.getRelationWeplanDeviceId()
    override fun getWeplanAccountId(): Int = weplanAccountId
    override fun isValid(): Boolean = weplanAccountId > 0 && sim.getRelationLinePlanId() > 0
    override fun isValidOptIn(): Boolean = isOptIn() && isValid()
}

/** No custom KPI section in the answer: ConfigPersister leaves each stored one untouched. */
private object NoCustomKpiSettings : CustomKpiSettings {
    override fun getCellDataKpiSettings(): SignalRangeThresholds? = null
    override fun getIndoorKpiSettings(): IndoorSettings? = null
    override fun getLocationCellKpiSettings(): ConfigSettings? = null
    override fun getLocationGroupKpiSettings(): LocationGroupSettingsRepository.LocationGroupSettings? = null
    override fun getNetworkDevicesKpiSettings(): SyncPolicy? = null
    override fun getPingKpiSettings(): PingSettings3? = null
    override fun getProfileThroughputSettings(): ProfileThroughputSettings? = null
    override fun getScanWifiKpiSettings(): WifiScanSettings? = null
    override fun getSpeedTestSettings(): NetworkTestSettings? = null
    override fun getVideoSettings(): SpeedTestConfig2? = null
    override fun getWebSettings(): WebAnalysisConfig? = null
    override fun getAppStatsKpiSettings(): DataRetentionSettings? = null
}

/**
 * The global KPI settings when the server sends none: no KPI has a setting of its own, so each
 * keeps its own default policies (KpiSyncCoordinator.applySettings), as when nothing is stored;
 * and nothing is stored (KpiSettingsStorage reads an empty string as no settings). The members
 * give CollectionPolicy.DEFAULT with real-time sending, for a reader that lists them.
 */
object LoginKpiSettings : KpiSettingsProvider {
    override fun getSetting(kpi: LocationType): SyncPolicyProvider? = null

    override fun toJsonString(): String = ""

    private object DefaultKpiSetting : SyncPolicyProvider {
        override fun getSyncPolicy(): CollectionPolicy = CollectionPolicy.DEFAULT
        override fun getGenPolicy(): SendPolicy = SendPolicy.RealtimePolicy
    }

    override val pingKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val videoKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val speedTestKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val webKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val phoneCallKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val scanWifiKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val locationCellKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val locationGroupKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val cellDataKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val indoorKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val appUsageKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val appStatsKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val appCellTrafficKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val batteryKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val globalThrouhputKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val networkDevicesKpiSetting: SyncPolicyProvider = DefaultKpiSetting
    override val marketShareKpiSettings: SyncPolicyProvider = DefaultKpiSetting
}
