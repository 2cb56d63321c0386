package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.service.ServiceMode

/*
 * EventPayload's names for the sync, device and host app params that SyncInfo2, DeviceInfo3 and
 * PackageInfo2 give under the serializers' names.
 */

val SyncInfo2.firehose: Boolean get() = isFirehose()
val SyncInfo2.serviceAvailable: Boolean get() = isSdkServiceAvailable()
val SyncInfo2.notificationAvailable: Int get() = getSdkNotificationType()
val SyncInfo2.locationAllowAll: Boolean get() = isSdkLocationAllowAll()
val SyncInfo2.workMode: ServiceMode get() = getSdkWorkMode()

val DeviceInfo3.brand get() = getDeviceBrand()
val DeviceInfo3.manufacturer get() = getDeviceManufacturer()
val DeviceInfo3.osVersionName get() = getDeviceOsVersion()
val DeviceInfo3.screenSize get() = getDeviceScreenSize()
val DeviceInfo3.model get() = getDeviceModel()
val DeviceInfo3.tac get() = getDeviceTac()
val DeviceInfo3.languageIso get() = getDeviceLanguageIso()

val PackageInfo2.targetSdk: Int get() = getTargetSdkVersion()

/** The sync info of one payload: read now, and flagged as a Firehose (realtime) sync or not. */
internal fun createConnectionStatus(context: android.content.Context, firehose: Boolean): SyncInfo2 =
    SdkInfoSnapshot(context, firehose)

/*
 * SdkPayload's names for the client and network params of SdkInfo2 and NetworkInfo2.
 */

val SdkInfo2.temporalId: String? get() = getTempId()
val SdkInfo2.temporalIdStartTimestamp: Long? get() = getTempIdTimestamp()
val SdkInfo2.weplanAccount: Int? get() = getWAccount()
val SdkInfo2.waCreationTimestamp: Long? get() = getWAccountCreationTimestamp()

val NetworkInfo2.sci: String? get() = getSimCountryIso()
val NetworkInfo2.preferredNetwork: NetworkModeType get() = getNetworkModeType()

fun NetworkModeType.hasNr(): Boolean = hasNr
fun NetworkModeType.hasLte(): Boolean = hasLte
fun NetworkModeType.hasWcdma(): Boolean = hasWcdma
fun NetworkModeType.hasGsm(): Boolean = hasGsm
