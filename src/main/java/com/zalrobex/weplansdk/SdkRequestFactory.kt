package com.zalrobex.weplansdk

import android.content.Context
import android.os.Build
import com.zalrobex.sdk.core.permissions.PermissionRepository

/**
 * Builds the registration and login request from this source's device, SIM and cell data plus
 * the SDK status at call time.
 */
fun SdkRequestSource.toSdkRequest(
    context: Context,
    clientCredentials: ClientCredentials2,
    permissionRepository: PermissionRepository
): RegistrationRequest {
    val apiCredentials = ApiCredentials(clientCredentials.clientId, clientCredentials.clientSecret)

    with(deviceInfo) {
        // This local shadows the source's deviceInfo, so the request below gets the DeviceInfo2
        // copy.
        val deviceInfo = DeviceInfo2(
            brand = brand,
            display = screenResolution,
            manufacturer = manufacturer,
            model = model,
            tac = deviceIdPrefix,
            appPackage = appPackage,
            appVersion = appVersionName,
            firmwareName = buildId,
            firmwareVersion = incrementalVersion,
            kernelVersion = System.getProperty("os.version") ?: "",
            osVersion = androidVersion,
            // The security patch is only available from Marshmallow on
            securityPatch = if (AndroidVersion.supportsSecurityPatch()) Build.VERSION.SECURITY_PATCH else null,
            permissions = permissionRepository.getGrantedPermissionList().map { it.name }
        )
        val sims = simInfo.map {
            SimInfoSnapshot(
                mcc = it.mcc,
                mnc = it.mnc,
                countryIso = it.countryIso,
                carrierName = it.carrierName,
                rlp = it.relationLinePlanId,
                rwd = it.relationWeplanDeviceId,
                slot = it.slotIndex,
                isEmbedded = it.isActive()
            )
        }
        // Each cell identity becomes one entry of the request's cells, in the same order.
        val cellEvents = cellIdentityList.map { CellIdentity6.fromCellIdentity(it) }
        // Mode, service and notification state and location policy are read from the context each
        // time a request is built.
        val sdkStatus = with(context) {
            SdkStatus(
                SdkRepository.resolveMode(this).label,
                NotificationManagerHolder.getNotifier(this).isEnabled(),
                getCacheRepository().getNotificationType().label,
                CountryPolicyManager(this).isLocationPolicyAllowAll()
            )
        }

        return RegistrationRequest(
            auth = apiCredentials,
            device = deviceInfo,
            simList = sims,
            sdkStatus = sdkStatus,
            netConnectionInfo = netConnectionInfo,
            cellList = cellEvents
        )
    }
}
