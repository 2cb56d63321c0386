/*
 * Keeps trigger availability flags in memory and persists them as JSON under the "TriggerSettings"
 * preference key. Reads try the cache, then the stored JSON, then an all-true default. Writes
 * update the cache at once, save in the background and notify registered listeners. A custom
 * adapter maps any TriggerAvailability to "scanWifi" and "badAccuracy" booleans and back.
 */
package com.zalrobex.sdk.core.repository.controller.event.settings

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.weplansdk.PreferenceStore
import com.zalrobex.weplansdk.TriggerAvailability
import com.zalrobex.weplansdk.TriggerSettingsRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EventConfigurationDataRepository(private val preferencesManager: PreferenceStore) :
    TriggerSettingsRepository {

    /**
     * Built on first use and shared by the read and write paths, so every implementation
     * round-trips through the same two keys.
     */
    private val gsonLazy = lazy {
        GsonBuilder().serializeNulls()
            .registerTypeAdapter(TriggerAvailability::class.java, TriggerSettingsSerializer())
            .create()
    }
    private val gson: Gson by gsonLazy
    /**
     * Null until a stored value is read or one is set; the default is never cached, so while
     * nothing is stored each read goes back to preferences.
     */
    private var cachedSettings: TriggerAvailability? = null
    private val listeners = arrayListOf<(TriggerAvailability) -> Unit>()

    /**
     * Warms the cache off the calling thread; the returned value is discarded.
     */
    init {
        doAsync {
            getTriggerSettings()
        }
    }

    private fun readTriggerSettings(preferences: PreferenceStore): TriggerAvailability? = with(preferences) {
        getStringPreference("TriggerSettings", "")
            .let {
                // The empty string passed as the preference default marks "nothing stored", so it
                // yields null instead of a parse attempt.
                if (it.isNotEmpty()) {
                    gson.fromJson(it, TriggerAvailability::class.java)
                } else null
            }
    }

    @Synchronized
    fun getTriggerSettings(): TriggerAvailability = cachedSettings ?: readTriggerSettings(preferencesManager)?.also {
        cachedSettings = it
    } ?: DefaultTriggerSettings

    @Synchronized
    override fun setTriggerSettings(triggerSettings: TriggerAvailability) {
        // The cache is set before the save is queued, so readers see the new value while the write
        // is still pending.
        cachedSettings = triggerSettings
        doAsync {
            val settingsStr = gson.toJson(triggerSettings, TriggerAvailability::class.java)
            with(preferencesManager) {
                saveStringPreference("TriggerSettings", settingsStr)
            }
        }
        // Listeners run on the caller's thread while the lock is held.
        listeners.forEach { it.invoke(triggerSettings) }
    }

    /**
     * The current value is fetched in the background; then, on the UI thread, the callback is
     * registered under the same lock and immediately handed that value as its first delivery.
     */
    override fun addListener(callback: (TriggerAvailability) -> Unit) {
        doAsync {
            val eventConfig = getTriggerSettings()
            uiThread {
                synchronized(this@EventConfigurationDataRepository) { listeners += callback }
                callback.invoke(eventConfig)
            }
        }
    }

    object DefaultTriggerSettings : TriggerAvailability{
        override fun isBadAccuracyTriggerAvailable(): Boolean = true
        override fun isScanWifiTriggerAvailable(): Boolean = true
    }

    class TriggerSettingsSerializer : JsonSerializer<TriggerAvailability>,
        JsonDeserializer<TriggerAvailability> {
        override fun serialize(src: TriggerAvailability?,
            typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {

            val member = JsonObject()
            src?.let {
                member.addProperty("scanWifi", src.isScanWifiTriggerAvailable())
                member.addProperty("badAccuracy", src.isBadAccuracyTriggerAvailable())
            }
            return member
        }

        override fun deserialize(json: JsonElement?,
            typeOfT: Type?, context: JsonDeserializationContext?): TriggerAvailability {
            return TriggerSettingsData(json as JsonObject)
        }

        class TriggerSettingsData(jsonObject: JsonObject) : TriggerAvailability {
            /**
             * Both keys must be present and boolean; e.g. {"scanWifi":true,"badAccuracy":false}
             * gives Wi-Fi scan available and bad accuracy not.
             */
            private val scanWifi = jsonObject["scanWifi"].asBoolean
            private val badAccuracy = jsonObject["badAccuracy"].asBoolean

            override fun isBadAccuracyTriggerAvailable(): Boolean = badAccuracy
            override fun isScanWifiTriggerAvailable(): Boolean = scanWifi

        }
    }
}
