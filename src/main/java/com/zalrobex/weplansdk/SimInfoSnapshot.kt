/*
 * SIM description meant for Gson. Only @Expose fields are written, under the @SerializedName
 * names, so carrierName appears as carrier and isEmbedded as embedded.
 */
package com.zalrobex.weplansdk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * There are no public accessors. enabled defaults to true, while rlp, rwd and isEmbedded may be
 * null.
 */
class SimInfoSnapshot(
    @Expose
    @SerializedName("enabled")
    private val enabled: Boolean = true,
    @Expose
    @SerializedName("mcc")
    private val mcc: Int,
    @Expose
    @SerializedName("mnc")
    private val mnc: Int,
    @Expose
    @SerializedName("countryIso")
    private val countryIso: String,
    @Expose
    @SerializedName("carrier")
    private val carrierName: String,
    @Expose
    @SerializedName("rlp")
    private val rlp: Int?,
    @Expose
    @SerializedName("rwd")
    private val rwd: Int?,
    @Expose
    @SerializedName("slot")
    private val slot: Int,
    @Expose
    @SerializedName("embedded")
    private val isEmbedded: Boolean?,
)
