package com.zalrobex.weplansdk

import android.content.Context
import android.os.Build
import com.zalrobex.sdk.core.permissions.PermissionRepository

/**
 * Builds the request from this source's device, SIM and cell data plus the SDK status at call
 * time.
 */
fun SdkRequestSource.toSdkRequest(
    context: Context,
    clientCredentials: ClientCredentials,
    permissionRepository: PermissionRepository
): SdkRequest {
    val apiCredentials = ApiCredentials(clientCredentials.clientId, clientCredentials.clientSecret)

    with(deviceInfo) {
        // This local shadows the source's deviceInfo, so the request below gets the DeviceInfo2
        // copy.
        val deviceInfo = DeviceInfo2(
            manufacturer = manufacturer,
            model = model,
            deviceId = deviceId,
            imei = imei,
            serialNumber = serialNumber,
            appPackage = appPackage,
            osName = osName,
            language = language,
            osVersion = osVersion,
            timezone = timezone,
            screenSize = screenSize,
            // The security patch is only available from Marshmallow on
            osSecurityPatch = if (isAtLeastMarshmallow()) Build.VERSION.SECURITY_PATCH else null,
            grantedPermissions = permissionRepository.getGrantedPermissionList().map { it.name }
        )
        val sims = simInfo.map {
            SimInfoSnapshot(
                mcc = it.mcc,
                mnc = it.mnc,
                countryIso = it.countryIso,
                carrierName = it.carrierName,
                relationLinePlanId = it.relationLinePlanId,
                relationWeplanDeviceId = it.relationWeplanDeviceId,
                slotIndex = it.slotIndex,
                simType = it.simType
            )
        }
        // Each cell identity becomes one entry in lastEvents, in the same order.
        val cellEvents = cellIdentities.map { SdkEventMapper.map(it) }
        // Mode, notification and cache settings and location policy are read from the context each
        // time a request is built.
        val sdkStatus = with(context) {
            SdkStatus(
                SdkRepository.resolveMode(this).mode,
                getNotificationRepository().notificationSettings,
                getCacheRepository().getCache().cacheConfig,
                SdkNetworkInfo(this).isLocationPolicyAllowAll()
            )
        }

        return SdkRequest(
            credentials = apiCredentials,
            deviceInfo = deviceInfo,
            simInfoList = sims,
            sdkStatus = sdkStatus,
            networkOperatorInfo = networkOperatorInfo,
            lastEvents = cellEvents
        )
    }
}
