/*
 * Stores a SyncPolicy of delay and timeout as a JSON string preference and reads it back, keeping
 * the last saved or parsed value in memory. getSettings serves the cache first and otherwise
 * parses the stored string. An empty string yields the default policy, which is not cached. A
 * custom Gson adapter writes the two values by hand and reads them back lazily.
 */
package com.zalrobex.sdk.core.repository.kpi.network.devices

import com.zalrobex.weplansdk.NetworkDevicesKpiSettingsRepository as KpiSettingsRepository
import com.zalrobex.weplansdk.PreferenceStore
import com.zalrobex.weplansdk.SyncPolicy
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

class PreferencesNetworkDevicesKpiSettingsRepository(private val preferencesManager: PreferenceStore) : KpiSettingsRepository {

    /**
     * Stays null until a save or a parse of stored JSON, so each getSettings call re-reads the
     * preference while the default is in use.
     */
    private var cachedSettings: SyncPolicy? = null

    override fun getSettings(): SyncPolicy = cachedSettings ?: readSettings()
    override fun saveSettings(settings: SyncPolicy) {
        preferencesManager.saveStringPreference(
            KPI_SETTINGS_PREFERENCE,
            gson.toJson(settings, SyncPolicy::class.java))

        // Set after the write, so later reads skip parsing.
        cachedSettings = settings
    }

    private fun readSettings(): SyncPolicy {
        return preferencesManager.getStringPreference(KPI_SETTINGS_PREFERENCE, "")
            .run {
                if (isEmpty()) {
                    return@run SyncPolicy.DefaultSyncPolicy
                } else {
                    gson.fromJson(this, SyncPolicy::class.java)
                        .also{ cachedSettings = it            }
                }
            }
    }

    companion object {
        private const val KPI_SETTINGS_PREFERENCE = "NetworkDevicesSettings"

        private val gson: Gson by lazy {
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(SyncPolicy::class.java, NetworkDevicesSettingsSerializer())
                .create()
        }
    }

    class NetworkDevicesSettingsSerializer : JsonSerializer<SyncPolicy>, JsonDeserializer<SyncPolicy> {
        override fun serialize(src: SyncPolicy?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return src?.run {
                JsonObject().apply {
                    addProperty("delay", delay)
                    addProperty("timeout", timeout)
                }
            }
        }

        /**
         * The cast to JsonObject throws ClassCastException for any other JSON element.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SyncPolicy? {
            return json?.run {
                JsonSettings(this as JsonObject)
            }
        }

        class JsonSettings(json: JsonObject): SyncPolicy {
            /**
             * Values are read on first access, so a missing key fails only when delay or timeout
             * is read, not inside fromJson; {"delay":5000,"timeout":30} gives delay 5000 and
             * timeout 30.
             */
            private val timeoutValue: Int by lazy { json.get("timeout").asInt }
            private val delayValue: Long by lazy { json.get("delay").asLong }

            override val delay: Long get() = delayValue
            override val timeout: Int get() = timeoutValue
        }
    }
}
