/*
 * Extends EventPayload with SDK identity and network fields, each copied from sdkInfo or
 * networkInfo when the object is built. Every field carries @Expose, so a Gson from GsonFactory,
 * which skips unexposed fields, writes it under its SerializedName. That Gson does not call
 * serializeNulls, so nullable fields left null are omitted from the JSON.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * sdkVersion, sdkVersionName and clientId go to EventPayload; context is only passed up and is not
 * kept here.
 */
class SdkPayload<DATA>(
    context: Context,
    data: DATA,
    sdkInfo: SdkInfo2,
    networkInfo: NetworkInfo2,
    syncInfo: SyncInfo2,
    deviceInfo: DeviceInfo3,
    appHostInfo: PackageInfo2
) : EventPayload<DATA>(
    context,
    data,
    sdkInfo.sdkVersion,
    sdkInfo.sdkVersionName,
    sdkInfo.clientId,
    syncInfo,
    deviceInfo,
    appHostInfo
) {

    @SerializedName("appUserId")
    @Expose
    private val appUserId: String? = sdkInfo.appUserId

    @SerializedName("tempId")
    @Expose
    private val temporalId: String? = sdkInfo.temporalId

    @SerializedName("tempIdTimestamp")
    @Expose
    private val temporalIdStartTimestamp: Long? = sdkInfo.temporalIdStartTimestamp

    @SerializedName("wAccount")
    @Expose
    private val weplanAccount: Int? = sdkInfo.weplanAccount

    @SerializedName("wAccountCreationTimestamp")
    @Expose
    private val waCreationTimestamp: Long? = sdkInfo.waCreationTimestamp

    @SerializedName("rlp")
    @Expose
    private val rlp: Int? = sdkInfo.rlp

    @SerializedName("rlpCreationTimestamp")
    @Expose
    private val rlpCreationTimestamp: Long? = sdkInfo.rlpCreationTimestamp

    // network info

    @SerializedName("nci")
    @Expose
    private val nci: String? = networkInfo.nci

    @SerializedName("operator")
    @Expose
    private val networkOperator: String? = networkInfo.networkOperator

    @SerializedName("operatorName")
    @Expose
    private val networkOperatorName: String? = networkInfo.networkOperatorName

    @SerializedName("simCountryIso")
    @Expose
    private val sci: String? = networkInfo.sci

    @SerializedName("simOperator")
    @Expose
    private val simOperator: String? = networkInfo.simOperator

    @SerializedName("simOperatorName")
    @Expose
    private val simOperatorName: String? = networkInfo.simOperatorName

    @SerializedName("mcc")
    @Expose
    private val mcc: Int? = networkInfo.mcc

    @SerializedName("mnc")
    @Expose
    private val mnc: Int? = networkInfo.mnc

    /**
     * Non-null, so this field is always present in the JSON, unlike the nullable ones above.
     */
    @SerializedName("networkCoverageAccess")
    @Expose
    private val networkCoverageAccess: Int = networkInfo.networkCoverageAccess

    @SerializedName("cellCoverageAccess")
    @Expose
    private val cellCoverageAccess: Int = networkInfo.cellCoverageAccess

    /**
     * Serialized as a nested object rather than a single code.
     */
    @SerializedName("preferredNetwork")
    @Expose
    private val preferredNetwork = PreferredNetworkPayload(networkInfo.preferredNetwork)


    class PreferredNetworkPayload(private val network: NetworkModeType) {
        @SerializedName("mode")
        @Expose
        private val mode = network.code

        @SerializedName("has5G")
        @Expose
        private val has5G: Boolean = network.hasNr()

        @SerializedName("has4G")
        @Expose
        private val has4G: Boolean = network.hasLte()

        @SerializedName("has3G")
        @Expose
        private val has3G: Boolean = network.hasWcdma()

        @SerializedName("has2G")
        @Expose
        private val has2G: Boolean = network.hasGsm()

    }


}
