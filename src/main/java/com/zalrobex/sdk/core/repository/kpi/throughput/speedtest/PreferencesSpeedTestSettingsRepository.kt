/*
 * Stores speed-test settings and the last test time for each connection type in a PreferenceStore,
 * and keeps copies in memory so that later reads skip storage. Each write updates the memory copy
 * at once and saves to the store inside doAsync, so a read right after a write already sees the
 * new value. Settings are saved as JSON through a Gson instance that uses
 * SpeedTestSettingSerializer. Its serialize method builds a flat object with named keys. Its
 * deserialize method wraps that object in JsonSpeedTestSettings, which reads each key once and
 * falls back to the default settings for most missing keys.
 */
package com.zalrobex.sdk.core.repository.kpi.throughput.speedtest

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.NetworkTestSettings
import com.zalrobex.weplansdk.PingSettings
import com.zalrobex.weplansdk.PreferenceStore
import com.zalrobex.weplansdk.SelectionMode
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.SpeedTestRepository
import com.zalrobex.weplansdk.SpeedTestServer
import com.zalrobex.weplansdk.TestConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.HashMap

class PreferencesSpeedTestSettingsRepository(
    private val preferencesManager: PreferenceStore
) : SpeedTestRepository {

    /**
     * Filled one connection at a time by getLatestSpeedTestDate and overwritten by
     * updateLatestSpeedTestDate. No code here removes entries, so once a connection is cached,
     * later changes to the stored value are not seen.
     */
    private var lastDateByConnection: MutableMap<ConnectionType2, WeplanDate> = HashMap()
    /**
     * Null means the settings are not loaded yet or were dropped by clearSpeedTestDate;
     * getSettings fills it again.
     */
    private var cachedSettings: NetworkTestSettings? = null

    companion object {
        private val gson : Gson = GsonBuilder()
            .registerTypeAdapter(NetworkTestSettings::class.java, SpeedTestSettingSerializer())
            .create()
    }

    /**
     * One key per connection type: a connection whose value is 3 maps to
     * "latestSpeedtestTimestamp_3".
     */
    private fun buildLatestTimestampKey(connection: ConnectionType2): String {
        return "latestSpeedtestTimestamp_${connection.value}"
    }

    /**
     * On the first call for a connection, this reads the stored millis, defaulting to 0L when
     * nothing was saved, so a connection never tested gets a date at millis 0. The result is
     * cached and returned on every later call.
     */
    override fun getLatestSpeedTestDate(connection: ConnectionType2): WeplanDate = lastDateByConnection.getOrPut(connection) {
          WeplanDate(preferencesManager.getLongPreference(buildLatestTimestampKey(connection), 0L))
    }

    /**
     * Drops only the cached settings, so the next getSettings reads them back from preferences;
     * the cached timestamps are left as they are.
     */
    override fun clearSpeedTestDate() {
        cachedSettings = null
    }

    /**
     * The map is updated before the async save, so getLatestSpeedTestDate returns the new date
     * even if the store write has not run yet.
     */
    override fun updateLatestSpeedTestDate(connection: ConnectionType2, date: WeplanDate) {
        lastDateByConnection[connection] = date
        doAsync {
            preferencesManager.saveLongPreference(
                buildLatestTimestampKey(connection), date.millis)
        }
    }

    /**
     * Same order as the timestamp update: memory first, then an async store write. toJson goes
     * through SpeedTestSettingSerializer.serialize because of the registered adapter.
     */
    override fun saveSettings(settings: NetworkTestSettings) {
        cachedSettings = settings
        doAsync {
            preferencesManager.saveStringPreference(
                "speedtestSettings",
                gson
                    .toJson(settings, NetworkTestSettings::class.java)
            )
        }
    }

    /**
     * An empty string means nothing was ever saved, and the method returns null so getSettings can
     * fall back. A malformed stored string is not caught here.
     */
    private fun loadSettings(): NetworkTestSettings? {
        val json = preferencesManager.getStringPreference("speedtestSettings", "")

        return if(json.isNotEmpty()) {
            gson.fromJson(json, NetworkTestSettings::class.java)
        } else {
            null
        }
    }

    /**
     * Checks the cache, then storage, then Default. The also block runs only when the cache was
     * empty. It caches whatever was found, Default included, so Default keeps being returned until
     * saveSettings or clearSpeedTestDate is called.
     */
    override fun getSettings(): NetworkTestSettings =
        cachedSettings
            ?: (loadSettings()
                ?: NetworkTestSettings.DefaultNetworkTestSettings.Default).also {
        cachedSettings = it
    }

    class SpeedTestSettingSerializer : ItemSerializer<NetworkTestSettings> {

        companion object {
            /**
             * TypeToken keeps the list's element type, which a plain class literal would lose to
             * erasure.
             */
            private val serverListType : Type = object : TypeToken<List<SpeedTestServer>>() {}.type
            private val intListType : Type = object : TypeToken<List<Int>>() {}.type

            // Gson able to handle the nested server and config values
            private val serializer: Gson by lazy {
                // Created on first use by either serialize or a JsonSpeedTestSettings constructor,
                // then shared by both.
                SerializerFactory.createGson(
                    listOf(
                        SpeedTestServer::class.java,
                        TestConfig::class.java
                    )
                )
            }
        }

        override fun deserialize(
            json: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?
        ): NetworkTestSettings? {
            // Assumes the top-level element is an object; any other JSON element fails the cast.
            return if (json == null) null else JsonSpeedTestSettings(json as JsonObject)
        }

        override fun serialize(
            src: NetworkTestSettings?,
            type: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            if (src == null) return null
            // Every key written here must match the key JsonSpeedTestSettings reads back.
            // Enum-like values are stored as ints so they can be rebuilt through fromValue or
            // fromGeneration.
            return JsonObject().apply {

                add(
                    "config", serializer.toJsonTree(
                        src.config,
                        TestConfig::class.java
                    )
                )

                add(
                    "serverList", serializer.toJsonTree(
                        src.serverList,
                        serverListType
                    )
                )

                addProperty("serverSelectorType", src.serverSelectorType.value)

                // Nested object; intervalInSeconds is stored under the shorter key "interval".
                add("pingIcmpSettings", JsonObject().apply {
                    addProperty("url", src.pingIcmpSettings.url)
                    addProperty("count", src.pingIcmpSettings.count)
                    addProperty("interval", src.pingIcmpSettings.intervalInSeconds)
                })

                // Stored as the result of autoTestPeriodically(), because the interface exposes
                // this value only as a method.
                addProperty("autoTest", src.autoTestPeriodically())

                add(
                    "mobileEnabledHourList", serializer.toJsonTree(
                        src.mobileEnabledHourList,
                        intListType
                    )
                )

                // Stores each connection's int value: two connections with values 1 and 2 become
                // [1,2], which ConnectionType2.fromValue turns back into connections.
                add(
                    "connectionList", serializer.toJsonTree(
                        src.connectionList.map { it.value },
                        intListType
                    )
                )

                // Stores each coverage type's generation number, which CoverageType.fromGeneration
                // turns back into the type.
                add("coverageList", serializer.toJsonTree(
                        src.coverageList.map { it.generation },
                        intListType
                    )
                )

                addProperty("banTimeMobile", src.banTimeMinutesMobile)

                addProperty("banTimeWifi", src.banTimeMinutesWifi)

                addProperty("banTimeDefault", src.banTimeMinutesDefault)
                
            }
        }

        /**
         * All properties are computed once when the object is built. A missing key gives the
         * matching default value, while a key holding the wrong JSON type makes the asInt or
         * asJsonArray-style accessors throw.
         */
        class JsonSpeedTestSettings(json: JsonObject) :
            NetworkTestSettings {

            override val config: TestConfig =
                json.get("config")
                    ?.asJsonObject?.let {
                        serializer.fromJson(
                            it,
                            TestConfig::class.java
                        )
                    }
                    ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.config

            /**
             * Unlike the other fields, a missing server list becomes an empty list instead of the
             * default list.
             */
            override val serverList: List<SpeedTestServer> =
                json.get("serverList")
                    ?.let {
                        serializer.fromJson<List<SpeedTestServer>>(it, serverListType)
                    } ?: emptyList()


            override val serverSelectorType: SelectionMode =
                json.get("serverSelectorType")
                    ?.let { typeInt ->
                        SelectionMode.fromValue(typeInt.asInt)
                    } ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.serverSelectorType

            /**
             * Each ping field falls back on its own. A stored object holding only "url" keeps that
             * url and takes the default count and interval.
             */
            override val pingIcmpSettings: PingSettings =
                json.get("pingIcmpSettings")?.asJsonObject?.let { pingJson ->
                    PingIcmpSettings(
                        url = pingJson.get("url")?.asString
                            ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.pingIcmpSettings.url,
                        count = pingJson.get("count")?.asInt
                            ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.pingIcmpSettings.count,
                        intervalInSeconds = pingJson.get("interval")
                            ?.asDouble
                            ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.pingIcmpSettings.intervalInSeconds
                    )
                } ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.pingIcmpSettings

            /**
             * Kept private because the interface exposes it only through autoTestPeriodically().
             */
            private val autoTest : Boolean = json.get("autoTest")?.asBoolean ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.autoTestPeriodically()

            override val mobileEnabledHourList: List<Int> =
                json.get("mobileEnabledHourList")?.asJsonArray?.let {
                    serializer.fromJson<List<Int>>(it, intListType)
                } ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.mobileEnabledHourList

            override val connectionList : List<ConnectionType2> =
                json.get("connectionList")?.asJsonArray?.let {
                    serializer.fromJson<List<Int>>(it, intListType) as List<Int>
                }?.map { ConnectionType2.fromValue(it) }
                    ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.connectionList

            override val coverageList: List<CoverageType> =
                json.get("coverageList")?.asJsonArray?.let {
                    serializer.fromJson<List<Int>>(it, intListType) as List<Int>
                }?.map { CoverageType.fromGeneration(it) }
                    ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.coverageList

            override val banTimeMinutesMobile : Int =
                json.get("banTimeMobile")?.asInt ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.banTimeMinutesMobile

            override val banTimeMinutesWifi : Int =
                json.get("banTimeWifi")?.asInt ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.banTimeMinutesWifi

            override val banTimeMinutesDefault : Int =
                json.get("banTimeDefault")?.asInt ?: NetworkTestSettings.DefaultNetworkTestSettings.Default.banTimeMinutesDefault

            override fun autoTestPeriodically(): Boolean = autoTest

            /**
             * Small holder that returns the values parsed from JSON through the PingSettings
             * getters.
             */
            private class PingIcmpSettings(
                private val url: String,
                private val count: Int,
                private val intervalInSeconds: Double
            ) : PingSettings {
                override fun getUrl(): String = url
                override fun getCount(): Int = count
                override fun getIntervalInSeconds(): Double = intervalInSeconds
            }
        }
    }
}
