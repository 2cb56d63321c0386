package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The echo-IP service's answer: the caller's public address and the network (ASN) it belongs to.
 */
class EchoResponse {
    @Expose @SerializedName("ip") private val ip: String? = null
    @Expose @SerializedName("asn") private val asn: String? = null
    @Expose @SerializedName("asn_org") private val asnOrg: String? = null

    val wifiProviderAsn: String get() = asn ?: ""
    val wifiProviderName: String get() = asnOrg ?: ""

    fun hasWifiProviderInfo(): Boolean = wifiProviderAsn.isNotEmpty() && wifiProviderName.isNotEmpty()

    override fun toString(): String = "EchoResponse(ip=$ip, asn=$asn, asnOrg=$asnOrg)"
}
