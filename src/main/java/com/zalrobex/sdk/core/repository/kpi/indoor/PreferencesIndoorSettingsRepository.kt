/*
 * Stores indoor settings, made of a Wi-Fi scan policy and sensor settings, under two separate
 * PreferenceStore keys and caches the combined value. getSettings builds a CellIndoorSettings from
 * both stored strings, and each part falls back to its own default independently. setSettings
 * writes both parts before it replaces the cache. The scan policy goes through Gson with
 * IndoorKpiBaseSerializer, while sensor settings use their own string conversion.
 */
package com.zalrobex.sdk.core.repository.kpi.indoor

import com.zalrobex.weplansdk.IndoorSettings
import com.zalrobex.weplansdk.PreferenceStore
import com.zalrobex.weplansdk.SensorSettings
import com.zalrobex.weplansdk.IndoorSettingsRepository
import com.zalrobex.weplansdk.WifiScanPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PreferencesIndoorSettingsRepository(
    private val preferencesManager: PreferenceStore
): IndoorSettingsRepository {

    private var cachedSettings: IndoorSettings? = null

    /**
     * Once a value is cached, the store is not read again, so both loads run only on the first
     * call made before any setSettings.
     */
    override fun getSettings(): IndoorSettings {
        return (cachedSettings ?: CellIndoorSettings(
            indoor = loadIndoorSettings(),
            sensorSettings = loadSensorSettings()
        )).also { cachedSettings = it }
    }

    override fun setSettings(settings: IndoorSettings) {
        // The cache is replaced only after both writes return, so an exception from either one
        // keeps the previous cached value.
        saveIndoorSettings(indoorSettings = settings.indoorSettings)
        saveSensorSettings(sensorSettings = settings.sensorSettings)
        cachedSettings = settings
    }

    private fun saveIndoorSettings(indoorSettings: WifiScanPolicy) {
        gson.toJson(indoorSettings, WifiScanPolicy::class.java).apply {
            preferencesManager.saveStringPreference(INDOOR_KPI_BASE_KEY, this)
        }
    }

    private fun saveSensorSettings(sensorSettings: SensorSettings) {
        sensorSettings.toJsonString().apply {
            preferencesManager.saveStringPreference(INDOOR_SENSOR_SETTINGS_KEY, this)
        }
    }

    private fun loadIndoorSettings(): WifiScanPolicy {
        return preferencesManager.getStringPreference(INDOOR_KPI_BASE_KEY, "").let {
            if (it.isNotEmpty()) {
                // The adapter is registered for this exact type, so Gson passes the string to
                // IndoorKpiBaseSerializer.deserialize.
                gson.fromJson(it, WifiScanPolicy::class.java)
            } else {
                WifiScanPolicy.DefaultWifiScanPolicy.DEFAULT
            }
        }
    }

    private fun loadSensorSettings(): SensorSettings {
        return preferencesManager.getStringPreference(INDOOR_SENSOR_SETTINGS_KEY, "").let {

            if (it.isNotEmpty()) {
                // A null result here falls through to the default, the same as an empty string.
                SensorSettings.deserialize(it)
            } else {
                null
            }
        } ?: SensorSettings.DefaultSensorSettings
    }

    class CellIndoorSettings(
        indoor: WifiScanPolicy,
        override val sensorSettings: SensorSettings
    ): IndoorSettings {
        override val indoorSettings: WifiScanPolicy = indoor
    }

    class IndoorKpiBaseSerializer: JsonDeserializer<WifiScanPolicy>, JsonSerializer<WifiScanPolicy>{
        override fun serialize(
            src: WifiScanPolicy?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
           // Only wifiScanBanTime is written. A null policy gives null instead of an object.
           return src?.let {
               JsonObject().apply {
                   val value = it.wifiScanBanTime
                   addProperty("wifiScanBanTime", value)
               }
           }

        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): WifiScanPolicy? {
            return (json as JsonObject?)?.let { JsonIndoorKpiBaseSettings(it) }
        }

        class JsonIndoorKpiBaseSettings(json: JsonObject): WifiScanPolicy {
            /**
             * Renames this property's JVM getter so it does not clash with the overridden
             * getWifiScanBanTime() function below.
             */
            @get:JvmName("storedWifiScanBanTime")
            private val wifiScanBanTime: Long by lazy {
                // Read on first access. When the key is absent, as with a stored {}, the default
                // policy's ban time is used.
                json["wifiScanBanTime"]?.asLong ?: WifiScanPolicy.DefaultWifiScanPolicy.DEFAULT.wifiScanBanTime
            }

            override fun getWifiScanBanTime(): Long = wifiScanBanTime

        }
    }

    companion object {

        private val gson: Gson by lazy {
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(WifiScanPolicy::class.java, IndoorKpiBaseSerializer())
                .create()
        }

        private const val INDOOR_KPI_BASE_KEY = "IndoorKpiBaseSettings"
        private const val INDOOR_SENSOR_SETTINGS_KEY = "IndoorSensorSettings"
    }
}
