/*
 * Stores the four last-sent dates (data daily, usage daily, usage weekly, usage monthly) and the
 * data retention settings as JSON strings in a preference store, and keeps an in-memory copy of
 * each. Writes go through updateDates and setSettings, which turn the value into JSON with one
 * shared Gson, save the string and then replace the cached value. Reads go through the sentDates
 * getter and getSettings, which read and parse the stored string only while nothing is cached, and
 * fall back to an all-zero date set or the default settings when the preference is empty. The keys
 * written by the two serialize methods must match the keys that the lazily parsing Deserialized
 * classes read back.
 */
package com.zalrobex.sdk.core.repository.kpi.app.stats

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.DataRetentionSettings
import com.zalrobex.weplansdk.DateRangeProvider
import com.zalrobex.weplansdk.PreferenceStore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class DefaultAppStatsDateRepository(private val preferences: PreferenceStore) : DateRangeProvider {

    companion object {
        /**
         * One Gson for all instances, built on first use. registerTypeAdapter binds each adapter
         * to the exact interface class, so callers must pass SentDates::class.java or
         * DataRetentionSettings::class.java to toJson and fromJson, as the methods below do. If
         * the runtime class, such as SentDatesSnapshot, were used instead, that class would not
         * match the registered type and the custom adapter would not be used.
         */
        private val serializer: Gson by lazy {
            GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(
                    DataRetentionSettings::class.java,
                    AppStatsSettingsSerializer()
                )
                .registerTypeAdapter(
                    SentDates::class.java,
                    AppStatsDateSerializer()
                )
                .create()
        }
    }

    /**
     * Both caches are null until a value is saved or read from preferences. They are cleared
     * nowhere, so once set they win over the stored string for the life of this instance.
     */
    private var lastSentDates: SentDates? = null
    private var cachedSettings: DataRetentionSettings? = null

    override fun updateDates(
        dataDaily: WeplanDate,
        usageDaily: WeplanDate,
        usageWeekly: WeplanDate,
        usageMonthly: WeplanDate
    ) {
        SentDatesSnapshot(
            dataDailyDate = dataDaily,
            usageDailyDate = usageDaily,
            usageWeeklyDate = usageWeekly,
            usageMonthlyDate = usageMonthly
        ).apply {
            // The string is saved before the cache is updated. Even so, the in-memory snapshot
            // replaces any earlier cached or parsed value.
            serializer.toJson(this, SentDates::class.java)?.let { json ->
                preferences.saveStringPreference("AppStatsSentDates", json)
            }
            lastSentDates = this
        }
    }

    override fun setSettings(settings: DataRetentionSettings) {
        // Uses the same pattern as updateDates: the settings go through AppStatsSettingsSerializer
        // into JSON with five keys, and that JSON is stored under its own preference key.
        serializer.toJson(settings, DataRetentionSettings::class.java)?.let { json ->
            preferences.saveStringPreference("AppStatsRemoteSettings", json)
        }

        cachedSettings = settings
    }

    /** Saves new retention settings, as the SDK storage layer hands them over. */
    fun updateSettings(settings: DataRetentionSettings) = setSettings(settings)

    // Only stored dates are cached; the empty fallback is not, so the preference is read again next time
    private val sentDates: SentDates
        get() {
            if (lastSentDates == null) {
                lastSentDates = loadSentDates()
            }

            return lastSentDates ?: EmptySentDates
        }

    private fun loadSentDates(): SentDates? {
        // An empty string means nothing has been stored. Gson throws on malformed JSON, and the
        // deserializer's JsonObject cast throws when the stored JSON is not an object.
        return preferences.getStringPreference("AppStatsSentDates", "")
            .let {
                if (it.isEmpty()) {
                    null
                } else {
                    serializer.fromJson(it, SentDates::class.java)
                }
            }
    }

    // Only stored settings are cached; the default fallback is not
    override fun getSettings(): DataRetentionSettings {
            if (cachedSettings == null) {
                cachedSettings = loadSettings()
            }

            return cachedSettings ?: DataRetentionSettings.DefaultDataRetentionSettings.Instance
        }


    private fun loadSettings(): DataRetentionSettings? {
        // Mirrors loadSentDates for the settings key, so the same rules for empty and malformed
        // strings apply.
        return preferences.getStringPreference("AppStatsRemoteSettings", "")
            .let {
                if (it.isEmpty()) {
                    null
                } else {
                    serializer.fromJson(it, DataRetentionSettings::class.java)
                }
            }
    }

    /**
     * Every date getter goes through sentDates, so the first read of any of them triggers the load
     * from preferences.
     */
    override val dataDate: WeplanDate get() {
        return sentDates.getDataDaily()
    }

    override val usageWeekDate: WeplanDate get() {
        return sentDates.getUsageWeekly()
    }

    override val usageMonthDate: WeplanDate get() {
        return sentDates.getUsageMonthly()
    }

    override val usageDayDate: WeplanDate get() {
        return sentDates.getUsageDaily()
    }

    /**
     * Holds the dates exactly as updateDates received them. It is what the cache holds after a
     * write in this process.
     */
    class SentDatesSnapshot(
        private val dataDailyDate: WeplanDate,
        private val usageDailyDate: WeplanDate,
        private val usageWeeklyDate: WeplanDate,
        private val usageMonthlyDate: WeplanDate
    ) : SentDates {
        override fun getDataDaily(): WeplanDate {
            return dataDailyDate
        }

        override fun getUsageWeekly(): WeplanDate {
            return usageWeeklyDate
        }

        override fun getUsageDaily(): WeplanDate {
            return usageDailyDate
        }

        override fun getUsageMonthly(): WeplanDate {
            return usageMonthlyDate
        }
    }

    /**
     * Fallback used while no dates are stored. Each getter builds a new WeplanDate(0).
     */
    object EmptySentDates : SentDates {
        override fun getDataDaily(): WeplanDate {
            return WeplanDate(0)
        }

        override fun getUsageWeekly(): WeplanDate {
            return WeplanDate(0)
        }

        override fun getUsageDaily(): WeplanDate {
            return WeplanDate(0)
        }

        override fun getUsageMonthly(): WeplanDate {
            return WeplanDate(0)
        }
    }

    interface SentDates {
        fun getDataDaily(): WeplanDate
        fun getUsageWeekly(): WeplanDate
        fun getUsageDaily(): WeplanDate
        fun getUsageMonthly(): WeplanDate
    }

    class AppStatsDateSerializer : JsonSerializer<SentDates>, JsonDeserializer<SentDates> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): SentDates? {
            // Parsing happens later: a missing or non-numeric key throws only when its getter is
            // first called, not during fromJson.
            return json?.let { DeserializedSentDates(it as JsonObject) }
        }

        override fun serialize(
            src: SentDates?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return src?.let {
                JsonObject().apply {
                    // Dates are stored as their millis values. For example, a data daily date with
                    // millis 1000 is written as "dataDaily":1000 and read back as
                    // WeplanDate(1000).
                    addProperty("dataDaily", it.getDataDaily().millis)
                    addProperty("usageDaily", it.getUsageDaily().millis)
                    addProperty("usageWeekly", it.getUsageWeekly().millis)
                    addProperty("usageMonthly", it.getUsageMonthly().millis)
                }
            }
        }

        class DeserializedSentDates(json: JsonObject) : SentDates {
            /**
             * Each lazy value keeps a reference to the parsed JsonObject and converts its key on
             * first access. After that, the same WeplanDate instance is returned each time.
             */
            private val dataDailyDate by lazy { WeplanDate(json.get("dataDaily").asLong) }
            private val usageDailyDate by lazy { WeplanDate(json.get("usageDaily").asLong) }
            private val usageWeeklyDate by lazy { WeplanDate(json.get("usageWeekly").asLong) }
            private val usageMonthlyDate by lazy { WeplanDate(json.get("usageMonthly").asLong) }

            override fun getDataDaily(): WeplanDate {
                return dataDailyDate
            }

            override fun getUsageWeekly(): WeplanDate {
                return usageWeeklyDate
            }

            override fun getUsageDaily(): WeplanDate {
                return usageDailyDate
            }

            override fun getUsageMonthly(): WeplanDate {
                return usageMonthlyDate
            }
        }
    }

    class AppStatsSettingsSerializer : JsonSerializer<DataRetentionSettings>, JsonDeserializer<DataRetentionSettings> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): DataRetentionSettings? {
            return json?.let { DeserializedSettings(it as JsonObject) }
        }

        override fun serialize(
            src: DataRetentionSettings?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return src?.let {
                JsonObject().apply {
                    // A settings object with 30 data days and fine-grained data turned on is
                    // written as "fineGrained":true,"dataMaxDays":30, followed by the three usage
                    // limits.
                    addProperty("fineGrained", it.shouldGetFineGrainData())
                    addProperty("dataMaxDays", it.getDataMaxDays())
                    addProperty("usageMaxDays", it.getUsageMaxDays())
                    addProperty("usageMaxWeeks", it.getUsageMaxWeeks())
                    addProperty("usageMaxMonths", it.getUsageMaxMonths())
                }
            }
        }

        class DeserializedSettings(json: JsonObject) : DataRetentionSettings {
            /**
             * These values are read the same lazy way as the dates. The booleans and ints come
             * from Gson's asBoolean and asInt, which throw on the first call to a getter whose key
             * is missing.
             */
            private val fineGrainedValue by lazy { json.get("fineGrained").asBoolean }
            private val dataMaxDaysValue by lazy { json.get("dataMaxDays").asInt }
            private val usageMaxDaysValue by lazy { json.get("usageMaxDays").asInt }
            private val usageMaxWeeksValue by lazy { json.get("usageMaxWeeks").asInt }
            private val usageMaxMonthsValue by lazy { json.get("usageMaxMonths").asInt }

            override fun getDataMaxDays(): Int {
                return dataMaxDaysValue
            }

            override fun getUsageMaxDays(): Int {
                return usageMaxDaysValue
            }

            override fun getUsageMaxMonths(): Int {
                return usageMaxMonthsValue
            }

            override fun getUsageMaxWeeks(): Int {
                return usageMaxWeeksValue
            }

            override fun shouldGetFineGrainData(): Boolean {
                return fineGrainedValue
            }
        }
    }
}
