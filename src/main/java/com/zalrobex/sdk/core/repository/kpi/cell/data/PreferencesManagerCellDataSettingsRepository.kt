/*
 * Stores the signal range thresholds for cell and Wi-Fi readings as one JSON string in a
 * PreferenceStore, and keeps the last value read or written in memory. getSettings serves the
 * cache or parses the stored string, and setSettings updates the cache and writes new JSON.
 * CellDataSettingsSerializer sets the stored format by writing each range list as a nested JSON
 * string and reading it back into a JsonCellDataSettings.
 */
package com.zalrobex.sdk.core.repository.kpi.cell.data

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.IntRangeList
import com.zalrobex.weplansdk.PreferenceStore
import com.zalrobex.weplansdk.SignalRangeProvider
import com.zalrobex.weplansdk.SignalRangeThresholds
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class PreferencesManagerCellDataSettingsRepository(
    private val preferencesManager: PreferenceStore
): SignalRangeProvider {

    /**
     * Null until the first get or set. After that, reads never touch the store, so values written
     * to the store by other code are not seen.
     */
    private var cachedSettings: SignalRangeThresholds? = null

    // Falls back to the default thresholds when nothing has been stored yet
    override fun getSettings(): SignalRangeThresholds {
        // Both branches cache their result, so a default is also cached and the store is not read
        // again.
        return cachedSettings ?: (loadSettings() ?: return SignalRangeThresholds.DefaultSignalRangeThresholds.also {
            cachedSettings = it
        }).also {
            cachedSettings = it
        }
    }

    override fun setSettings(settings: SignalRangeThresholds) {
        // The cache is set before writing, so getSettings returns this object even if the write
        // then throws.
        cachedSettings = settings
        gson.toJson(settings, SignalRangeThresholds::class.java).apply {
            preferencesManager.saveStringPreference(SETTINGS_KEY, this)
        }
    }

    private fun loadSettings(): SignalRangeThresholds? {
        // An empty string means nothing was saved. Any other string goes to Gson, which passes it
        // to CellDataSettingsSerializer.deserialize.
        return preferencesManager.getStringPreference(SETTINGS_KEY, "").let {
            if (it.isNotEmpty()) {
                gson.fromJson(it, SignalRangeThresholds::class.java)
            } else {
                null
            }
        }
    }
    
    companion object {
        private const val SETTINGS_KEY = "cellDataSettings"

        /**
         * A type hierarchy adapter matches every implementation of SignalRangeThresholds, so the
         * default object and JsonCellDataSettings both use this serializer.
         */
        private val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(SignalRangeThresholds::class.java, CellDataSettingsSerializer())
            .create()
    }

    class CellDataSettingsSerializer: ItemSerializer<SignalRangeThresholds> {
        override fun serialize(
            src: SignalRangeThresholds?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return JsonObject().apply {
                // A null source gives an empty object, which reads back as seven empty range
                // lists.
                if (src != null) {
                    // These key names must match the ones read in JsonCellDataSettings exactly, or
                    // saved lists load as empty.
                    addProperty("nrCellDbmRange", src.nrDbmRangeThresholds.toJson())
                    addProperty("lteCellDbmRange", src.lteDbmRangeThresholds.toJson())
                    addProperty("wcdmaCellRscpRange", src.wcdmaRscpRangeThresholds.toJson())
                    addProperty("wcdmaCellRssiRange", src.wcdmaRssiRangeThresholds.toJson())
                    addProperty("gsmCelldbmRange", src.gsmDbmRangeThresholds.toJson())
                    addProperty("cdmaCelldbmRange", src.cdmaDbmRangeThresholds.toJson())
                    addProperty("wifiRssiRange", src.wifiRssiRangeThresholds.toJson())
                }
            }
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): SignalRangeThresholds? {
            // Null input gives null. An element that is not a JSON object fails the cast with
            // ClassCastException.
            return (json as JsonObject?)?.let { JsonCellDataSettings(it) }
        }

        /**
         * Parses all seven lists once, when it is built. A missing key gives an empty
         * IntRangeList, so JSON holding only lteCellDbmRange yields six empty lists.
         */
        class JsonCellDataSettings(json: JsonObject): SignalRangeThresholds {

            private val nrRangeThresholds =
                json["nrCellDbmRange"]?.asString?.let {
                    IntRangeList.fromJson(it)
                } ?: IntRangeList()

            private val lteRangeThresholds =
                json["lteCellDbmRange"]?.asString?.let {
                    IntRangeList.fromJson(it)
                } ?: IntRangeList()

            override val wcdmaRscpRangeThresholds =
                json["wcdmaCellRscpRange"]?.asString?.let {
                    IntRangeList.fromJson(it)
                } ?: IntRangeList()

            override val wcdmaRssiRangeThresholds =
                json["wcdmaCellRssiRange"]?.asString?.let {
                    IntRangeList.fromJson(it)
                } ?: IntRangeList()

            private val gsmRangeThresholds =
                json["gsmCelldbmRange"]?.asString?.let {
                    IntRangeList.fromJson(it)
                } ?: IntRangeList()

            private val cdmaRangeThresholds =
                json["cdmaCelldbmRange"]?.asString?.let {
                    IntRangeList.fromJson(it)
                } ?: IntRangeList()

            override val wifiRssiRangeThresholds =
                json["wifiRssiRange"]?.asString?.let {
                    IntRangeList.fromJson(it)
                } ?: IntRangeList()

            /**
             * These getters return the fields parsed above, so like the directly overridden
             * properties they never parse the JSON again.
             */
            override val cdmaDbmRangeThresholds: IntRangeList get() = cdmaRangeThresholds

            override val gsmDbmRangeThresholds: IntRangeList get() = gsmRangeThresholds

            override val lteDbmRangeThresholds: IntRangeList get() = lteRangeThresholds

            override val nrDbmRangeThresholds: IntRangeList get() = nrRangeThresholds
        }

    }

}
