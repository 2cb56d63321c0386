/*
 * Stores account info settings as JSON under the "TemporalIdSettings" preference key and serves
 * them from an in-memory copy. getSettings checks the copy, then the stored JSON, then the library
 * default. setSettings replaces the copy and writes straight away. One Gson shared across
 * instances encodes "realAccountInfoEnabled" and "validDays" and decodes them field by field,
 * using defaults for missing keys.
 */
package com.zalrobex.sdk.core.repository.identity.temporal

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AccountInfoSettings
import com.zalrobex.weplansdk.AccountInfoSettings.DefaultAccountInfoSettings.INSTANCE as DefaultAccountInfoSettings
import com.zalrobex.weplansdk.PreferenceStore
import com.zalrobex.weplansdk.Repository
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class PreferencesTemporalIdSettingsRepository(private val preferencesManager: PreferenceStore) :
    Repository<AccountInfoSettings> {

    private var settings: AccountInfoSettings? = null

    companion object {
        /**
         * Held in the companion, so the adapter-registered Gson is built once on first use and
         * reused by every repository instance.
         */
        private val gsonLazy = lazy {
            GsonBuilder().serializeNulls()
                .registerTypeAdapter(
                    AccountInfoSettings::class.java, TemporalIdSettingsSerializer()
                )
                .create()
        }
        private val gson: Gson by gsonLazy
    }

    /**
     * The preference write runs on the calling thread before this returns, with no locking around
     * the cached copy.
     */
    override fun setSettings(settings: AccountInfoSettings) {
        this.settings = settings
        settings.let {
            val settingsStr = gson.toJson(it, AccountInfoSettings::class.java)
            with(preferencesManager) {
                saveStringPreference("TemporalIdSettings", settingsStr)
            }
        }
    }

    private fun readSettings(): AccountInfoSettings? = with(preferencesManager) {
        getStringPreference("TemporalIdSettings", "")
            .let {
                // An empty string, which is the default passed above, means nothing is stored, so
                // readSettings returns null and getSettings falls through to the default.
                if (it.isNotEmpty()) {
                    gson.fromJson(it, AccountInfoSettings::class.java)
                } else null
            }
    }

    /**
     * Only values read from storage are cached; the default is returned without being stored, so
     * reads keep checking preferences until something is saved.
     */
    override fun getSettings(): AccountInfoSettings = this.settings ?: readSettings()?.also {
        this.settings = it
    } ?: DefaultAccountInfoSettings

    class TemporalIdSettingsSerializer : ItemSerializer<AccountInfoSettings> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): AccountInfoSettings? {
            // A null element decodes to null; any other element must be a JSON object.
            return json?.let { TemporalIdSettingsData(it as JsonObject) }
        }

        override fun serialize(
            src: AccountInfoSettings?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return src?.let {
                JsonObject().apply {
                    addProperty("realAccountInfoEnabled", it.isRealAccountInfoEnabled())
                    addProperty("validDays", it.getValidDays())
                }
            }
        }

        class TemporalIdSettingsData(json: JsonObject) : AccountInfoSettings {

            /**
             * Each field falls back to the default on its own; e.g. {"validDays":5} gives
             * validDays 5, with realAccountInfoEnabled taken from DefaultAccountInfoSettings.
             */
            private val realAccountInfoEnabled: Boolean =
                json["realAccountInfoEnabled"]?.asBoolean
                    ?: DefaultAccountInfoSettings.isRealAccountInfoEnabled()
            private val validDays: Int =
                json["validDays"]?.asInt
                    ?: DefaultAccountInfoSettings.getValidDays()

            override fun getValidDays(): Int {
                return validDays
            }

            override fun isRealAccountInfoEnabled(): Boolean {
                return realAccountInfoEnabled
            }
        }
    }
}
