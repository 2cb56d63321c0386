/*
 * A Gson payload in which fields marked @Expose become JSON under their serialized names.
 * netConnectionInfo and cellList are not stored; they are read only at construction to build cells
 * and country. UserInfo samples time, timezone and language when created, so the default one
 * carries the moment this request is built.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDateUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Locale
import java.util.MissingResourceException

class RegistrationRequest(
    @Expose
    @SerializedName("auth")
    private val auth: ApiCredentials,
    @Expose
    @SerializedName("device")
    private val device: DeviceInfo2,
    @Expose
    @SerializedName("sims")
    private val simList: List<SimInfoSnapshot>,
    @Expose
    @SerializedName("user")
    private val user: UserInfo = UserInfo(),
    @Expose
    @SerializedName("sdkStatus")
    private val sdkStatus: SdkStatus,
    netConnectionInfo: NetworkOperatorInfo,
    cellList: List<CellIdentity6>) {

    /**
     * Always null here; under default Gson settings null fields are omitted, so this key is
     * absent.
     */
    @Expose
    @SerializedName("debugTimestamp")
    private val debugTimestamp: Long? = null

    @Expose
    @SerializedName("sdkVersion")
    private val sdkVersion: Int = 336

    @Expose
    @SerializedName("sdkVersionName")
    private val sdkVersionName: String = "3.3.5"

    /**
     * A missing network MCC or MNC is sent as -1 rather than omitted.
     */
    @Expose
    @SerializedName("cells")
    private val cells: CellInfo = CellInfo(netConnectionInfo.networkMcc ?: -1, netConnectionInfo.networkMnc ?: -1, cellList)

    /**
     * The network country is used unless it is empty; then the SIM country is sent, even if that
     * is empty too.
     */
    @Expose
    @SerializedName("country")
    private val country: String = if(netConnectionInfo.networkCountryCode.isNotEmpty()) {
        netConnectionInfo.networkCountryCode
    } else {
        netConnectionInfo.simCountryCode
    }

    class UserInfo {
        @Expose
        @SerializedName("timestamp")
        private val timestamp: Long = WeplanDateUtils.now().toLocalDate().millis

        @Expose
        @SerializedName("timezone")
        private val timezone:  String = WeplanDateUtils.now().toLocalDate().timezone

        @Expose
        @SerializedName("language")
        private val language:  String? = try {
                                            // This throws MissingResourceException when no
                                            // three-letter code exists; language is then null and
                                            // left out by default Gson.
                                            Locale.getDefault().isO3Language
                                        } catch(e: MissingResourceException) {
                                            null
                                        }

    }

    class CellInfo(@Expose
                   @SerializedName("mcc")
                   private val mcc: Int,
                   @Expose
                   @SerializedName("mnc")
                   private val mnc: Int,
                   @Expose
                   @SerializedName("cellIdentities")
                   private val cells: List<CellIdentity6>)
}
