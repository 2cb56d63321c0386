package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.BatchMode
import com.zalrobex.weplansdk.CollectionPolicy
import com.zalrobex.weplansdk.KpiSettingsProvider
import com.zalrobex.weplansdk.SendPolicy
import com.zalrobex.weplansdk.SyncPolicyProvider

/**
 * Converts the per-KPI settings to and from JSON. Each KPI setting is an object under the member's
 * name holding "syncPolicy" (collection limits, batch mode by code) and "genPolicy" (sending).
 */
internal class KpiGlobalSettingsSerializer : ItemSerializer<KpiSettingsProvider> {

    companion object {
        private val keys: List<Pair<String, (KpiSettingsProvider) -> SyncPolicyProvider>> = listOf(
            "pingKpiSetting" to { it.pingKpiSetting },
            "videoKpiSetting" to { it.videoKpiSetting },
            "speedTestKpiSetting" to { it.speedTestKpiSetting },
            "webKpiSetting" to { it.webKpiSetting },
            "phoneCallKpiSetting" to { it.phoneCallKpiSetting },
            "scanWifiKpiSetting" to { it.scanWifiKpiSetting },
            "locationCellKpiSetting" to { it.locationCellKpiSetting },
            "locationGroupKpiSetting" to { it.locationGroupKpiSetting },
            "cellDataKpiSetting" to { it.cellDataKpiSetting },
            "indoorKpiSetting" to { it.indoorKpiSetting },
            "appUsageKpiSetting" to { it.appUsageKpiSetting },
            "appStatsKpiSetting" to { it.appStatsKpiSetting },
            "appCellTrafficKpiSetting" to { it.appCellTrafficKpiSetting },
            "batteryKpiSetting" to { it.batteryKpiSetting },
            "globalThrouhputKpiSetting" to { it.globalThrouhputKpiSetting },
            "networkDevicesKpiSetting" to { it.networkDevicesKpiSetting },
            "marketShareKpiSettings" to { it.marketShareKpiSettings }
        )
    }

    class DeserializedKpiGlobalSettings(
        json: JsonObject
    ): KpiSettingsProvider {

        override val pingKpiSetting: SyncPolicyProvider = json.setting("pingKpiSetting")
        override val videoKpiSetting: SyncPolicyProvider = json.setting("videoKpiSetting")
        override val speedTestKpiSetting: SyncPolicyProvider = json.setting("speedTestKpiSetting")
        override val webKpiSetting: SyncPolicyProvider = json.setting("webKpiSetting")
        override val phoneCallKpiSetting: SyncPolicyProvider = json.setting("phoneCallKpiSetting")
        override val scanWifiKpiSetting: SyncPolicyProvider = json.setting("scanWifiKpiSetting")
        override val locationCellKpiSetting: SyncPolicyProvider = json.setting("locationCellKpiSetting")
        override val locationGroupKpiSetting: SyncPolicyProvider = json.setting("locationGroupKpiSetting")
        override val cellDataKpiSetting: SyncPolicyProvider = json.setting("cellDataKpiSetting")
        override val indoorKpiSetting: SyncPolicyProvider = json.setting("indoorKpiSetting")
        override val appUsageKpiSetting: SyncPolicyProvider = json.setting("appUsageKpiSetting")
        override val appStatsKpiSetting: SyncPolicyProvider = json.setting("appStatsKpiSetting")
        override val appCellTrafficKpiSetting: SyncPolicyProvider = json.setting("appCellTrafficKpiSetting")
        override val batteryKpiSetting: SyncPolicyProvider = json.setting("batteryKpiSetting")
        override val globalThrouhputKpiSetting: SyncPolicyProvider = json.setting("globalThrouhputKpiSetting")
        override val networkDevicesKpiSetting: SyncPolicyProvider = json.setting("networkDevicesKpiSetting")
        override val marketShareKpiSettings: SyncPolicyProvider = json.setting("marketShareKpiSettings")

        private fun JsonObject.setting(key: String): SyncPolicyProvider =
            DeserializedSyncPolicyProvider(this.get(key).asJsonObject)
    }

    private class DeserializedSyncPolicyProvider(json: JsonObject) : SyncPolicyProvider {
        private val syncPolicy = DeserializedCollectionPolicy(json.get("syncPolicy").asJsonObject)
        private val genPolicy = DeserializedSendPolicy(json.get("genPolicy").asJsonObject)

        override fun getSyncPolicy(): CollectionPolicy = syncPolicy
        override fun getGenPolicy(): SendPolicy = genPolicy
    }

    private class DeserializedCollectionPolicy(json: JsonObject) : CollectionPolicy {
        override val timeNetwork: Long = json.get("timeNetwork").asLong
        override val timeWifi: Long = json.get("timeWifi").asLong
        override val itemLimit: Int = json.get("itemLimit").asInt
        override val collectionLimit: Int = json.get("collectionLimit").asInt
        override val serializationMethod: BatchMode = BatchMode.fromCode(json.get("serializationMethod").asInt)
    }

    private class DeserializedSendPolicy(json: JsonObject) : SendPolicy {
        private val enabled: Boolean = json.get("enabled").asBoolean
        private val granularityInMinutes: Int = json.get("granularityInMinutes").asInt
        private val geoReferenceFilter: Boolean = json.get("applyGeoReferenceFilter").asBoolean

        override fun isEnabled(): Boolean = enabled
        override fun getGranularityInMinutes(): Int = granularityInMinutes
        override fun applyGeoReferenceFilter(): Boolean = geoReferenceFilter
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): KpiSettingsProvider? {
        if (json == null) return null
        return DeserializedKpiGlobalSettings(json as JsonObject)
    }

    override fun serialize(
        src: KpiSettingsProvider?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        keys.forEach { (key, setting) -> result.add(key, setting(src).toJsonObject()) }
        return result
    }

    private fun SyncPolicyProvider.toJsonObject(): JsonObject {
        val syncPolicy = JsonObject()
        with(getSyncPolicy()) {
            syncPolicy.addProperty("timeNetwork", timeNetwork)
            syncPolicy.addProperty("timeWifi", timeWifi)
            syncPolicy.addProperty("itemLimit", itemLimit)
            syncPolicy.addProperty("collectionLimit", collectionLimit)
            syncPolicy.addProperty("serializationMethod", serializationMethod.code)
        }
        val genPolicy = JsonObject()
        with(getGenPolicy()) {
            genPolicy.addProperty("enabled", isEnabled())
            genPolicy.addProperty("granularityInMinutes", getGranularityInMinutes())
            genPolicy.addProperty("applyGeoReferenceFilter", applyGeoReferenceFilter())
        }
        return JsonObject().apply {
            add("syncPolicy", syncPolicy)
            add("genPolicy", genPolicy)
        }
    }

}
