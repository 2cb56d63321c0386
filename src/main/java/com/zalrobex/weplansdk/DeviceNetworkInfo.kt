/*
 * Describes the SIM and network operator a device reports. A private helper supplies the default
 * key, description and unknown flag, and a lazily built adapter handles JSON. UnknownNetworkInfo
 * is the placeholder: all its strings are empty, its types are Unknown, and it is the only
 * implementation shown whose isUnknown is true.
 */
package com.zalrobex.weplansdk

interface DeviceNetworkInfo: NetworkOperatorInfo {

    override val networkCountryCode: String

    val simOperatorCode: String

    val networkModeType: NetworkModeType
    val isUnknown: Boolean
        get() = DeviceNetworkInfoDefaults.isUnknown(this)
    /**
     * Joins the networkType id, the SIM fields, the network operator fields and the mode code with
     * underscores. Two infos that differ in any of these fields get different keys.
     */
    val key: String
        get() = DeviceNetworkInfoDefaults.getKey(this)

    fun getDescription(): String = DeviceNetworkInfoDefaults.getDescription(this)

    /**
     * The latest name the status keeps next to its operator data; empty when it keeps none.
     */
    fun getLatestNci(): String = ""

    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializer by lazy { SerializerFactory.createAdapter(DeviceNetworkInfo::class.java) }

        // A null input returns null without using the serializer.
        fun fromJsonString(jsonString: String?): DeviceNetworkInfo? = jsonString?.let { serializer.fromJson(it) }
    }

    object UnknownNetworkInfo: DeviceNetworkInfo {
        override val networkOperator: String = ""
        override val networkOperatorName: String = ""
        override val networkCountryCode: String = ""
        override val simOperator: String = ""
        override val simOperatorName: String = ""
        override val simCountryCode: String = ""
        override val simOperatorCode: String = ""
        override val networkType: SimPurpose = SimPurpose.Unknown
        override val networkModeType: NetworkModeType = NetworkModeType.Unknown
        override val isUnknown: Boolean = true
    }
}

private object DeviceNetworkInfoDefaults {

    fun getKey(info: DeviceNetworkInfo): String = "${info.networkType.getId()}" +
        "_${info.simOperatorCode}" +
        "_${info.simOperator}" +
        "_${info.simOperatorName}" +
        "_${info.simCountryCode}" +
        "_${info.networkOperator}" +
        "_${info.networkOperatorName}" +
        "_${info.networkModeType.code}"

    /**
     * Always false here; only an override, as in UnknownNetworkInfo, reports true.
     */
    fun isUnknown(info: DeviceNetworkInfo): Boolean = false

    /**
     * Produces text shaped as Sim (name, code, mcc, mnc), Network (name, country, mcc, mnc).
     */
    fun getDescription(info: DeviceNetworkInfo): String = "Sim (" +
            "${info.simOperatorName}, " +
            "${info.simOperatorCode}, " +
            "${info.simMcc}, " +
            "${info.simMnc}), " +
            "Network (" +
            "${info.networkOperatorName}, " +
            "${info.networkCountryCode}, " +
            "${info.networkMcc}, " +
            "${info.networkMnc})"
}
