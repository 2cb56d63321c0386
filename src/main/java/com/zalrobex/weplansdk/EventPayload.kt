/*
 * Flattens an SDK version, a client id, sync metadata, host app data and device data, plus the
 * events, into one object for Gson to write as JSON. Every value is read from the constructor
 * arguments once, when the object is built, and kept in private fields that nothing in the class
 * reads back. Only fields marked @Expose are written when the Gson excludes unexposed fields, as
 * the one from SerializerFactory.createGson does. The SerializedName strings are the JSON keys, so
 * renaming a field leaves the output alone but changing a string does not. The events argument
 * must not be null, since the cast to Any throws on null; typed as Any, it is written by its
 * runtime class.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalrobex.weplansdk.DeviceInfo3 as DeviceInfo2
import com.zalrobex.weplansdk.PackageInfo2 as AppHostInfo
import com.zalrobex.weplansdk.SyncInfo2 as SyncInfo

/**
 * DATA: Type of the serialized events
 */
open class EventPayload<out DATA>(
    context: Context,
    events: DATA,
    sdkVersion: Int,
    sdkVersionName: String,
    clientId: String,
    syncInfo: SyncInfo,
    deviceInfo: DeviceInfo2,
    appHostInfo: AppHostInfo
) {
    @Expose
    @SerializedName("sdkVersion")
    private val sdkVersion: Int = sdkVersion

    @Expose
    @SerializedName("sdkVersionName")
    private val sdkVersionName: String = sdkVersionName

    /**
     * Written under the key rawClientId, not clientId.
     */
    @Expose
    @SerializedName("rawClientId")
    private val clientId: String = clientId


    // Sync Meta Params
    @Expose
    @SerializedName("timestamp")
    private val timestamp: Long = syncInfo.timestamp
    @Expose
    @SerializedName("timezone")
    private val timezone: String = syncInfo.timezone
    @Expose
    @SerializedName("syncSdkVersion")
    private val syncSdkVersion: Int = syncInfo.syncSdkVersion
    @Expose
    @SerializedName("syncSdkVersionName")
    private val syncSdkVersionName: String = syncInfo.syncSdkVersionName
    /**
     * Keys here do not always match the field names: isWifi is written as wifi and, below,
     * notificationAvailable as sdkNotificationType.
     */
    @Expose
    @SerializedName("wifi")
    private val isWifi: Boolean = syncInfo.isWifi
    @Expose
    @SerializedName("firehose")
    private val firehose: Boolean = syncInfo.firehose
    @Expose
    @SerializedName("securityPatch")
    private val securityPatch: String = syncInfo.securityPatch
    @Expose
    @SerializedName("sdkServiceAvailable")
    private val serviceAvailable: Boolean = syncInfo.serviceAvailable
    @Expose
    @SerializedName("sdkNotificationType")
    private val notificationAvailable: Int = syncInfo.notificationAvailable
    @Expose
    @SerializedName("sdkLocationAllowAll")
    private val locationAllowAll: Boolean = syncInfo.locationAllowAll
    /**
     * The work mode and the channel importance are written as the Int taken from their code and
     * value properties.
     */
    @Expose
    @SerializedName("sdkWorkMode")
    private val sdkWorkMode: Int = syncInfo.workMode.code
    @Expose
    @SerializedName("channelImportance")
    private val channelImportance: Int = syncInfo.channelImportance.value


    // App Host Params
    @Expose
    @SerializedName("appVersion")
    private val appVersion: Int = appHostInfo.appVersion
    @Expose
    @SerializedName("packageName")
    private val packageName: String = appHostInfo.packageName
    @Expose
    @SerializedName("targetSdk")
    private val targetSdk: Int = appHostInfo.targetSdk
    @Expose
    @SerializedName("grantedPermissions")
    private val permissions: List<String> = appHostInfo.permissions
    /**
     * With a Gson that does not serialize nulls, which is the default and what createGson builds,
     * a null leaves the debug key out of the JSON; isRooted behaves the same way.
     */
    @Expose
    @SerializedName("debug")
    private val isDebug: Boolean? = appHostInfo.isDebug

    // Device Params
    @Expose
    @SerializedName("osVersion")
    private val osVersion: Int = deviceInfo.osVersion
    @Expose
    @SerializedName("isRooted")
    private val isRooted: Boolean? = deviceInfo.isRooted
    @Expose
    @SerializedName("deviceBrand")
    private val deviceBrand: String = deviceInfo.brand
    @Expose
    @SerializedName("deviceManufacturer")
    private val deviceManufacturer: String = deviceInfo.manufacturer
    @Expose
    @SerializedName("deviceOsVersion")
    private val deviceOsVersion: String = deviceInfo.osVersionName
    @Expose
    @SerializedName("deviceScreenSize")
    private val deviceScreenSize: String = deviceInfo.screenSize
    @Expose
    @SerializedName("deviceModel")
    private val deviceModel: String = deviceInfo.model
    @Expose
    @SerializedName("deviceTac")
    private val deviceTac: String = deviceInfo.tac
    @Expose
    @SerializedName("deviceLanguageIso")
    private val deviceLanguageIso: String = deviceInfo.languageIso

    // Data
    @Expose
    @SerializedName("events")
    private val events: Any = events as Any
}
