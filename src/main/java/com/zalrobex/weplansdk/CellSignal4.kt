package com.zalrobex.weplansdk

import com.google.gson.reflect.TypeToken
import kotlin.math.min

interface CellSignal4 {

    fun getFrequency(): Int
    fun getRssi(): Int

    // Maps a Wi-Fi frequency in MHz to its channel, or -1 outside the 2.4 GHz and 5 GHz bands
    fun getChannel(frequency: Int = getFrequency()): Int {
        // The exact entries take priority. The range branch covers values between them, e.g. 2430
        // gives 18 / 5 + 1 = 4, capped at 14. In 5 GHz, 5180 gives 10 / 5 + 34 = 36.
        return when (frequency) {
            2412 -> 1
            2417 -> 2
            2422 -> 3
            2427 -> 4
            2432 -> 5
            2437 -> 6
            2442 -> 7
            2447 -> 8
            2452 -> 9
            2457 -> 10
            2462 -> 11
            2467 -> 12
            2472 -> 13
            2484 -> 14
            in 2412 until 2485 -> min(14, (frequency - 2412) / 5 + 1)
            in 5170 until 5826 -> (frequency - 5170) / 5 + 34
            else -> -1
        }
    }

    fun getBand(): WifiBand {
        return WifiBand.fromFrequency(getFrequency())
    }

    fun getCapabilities(): String
    fun getChannelWidth(): ChannelWidth
    fun getSsid(): String
    fun getBssid(): String
    fun getNetworkId(): Int?
    fun getElapsedTimeInMillis(): Long

    /**
     * Centre of a channel wider than 20 MHz; null where it is not known, as for entries read back
     * from JSON.
     */
    fun getCenterFrequency(): Int? = null

    companion object {
        private val jsonParser: Serializer<CellSignal4> by lazy {
            SerializerFactory.createAdapter(CellSignal4::class.java)
        }

        /**
         * The type token keeps the list element type, which erasure would lose, so Gson can
         * rebuild a list of CellSignal4.
         */
        private val listTypeToken: TypeToken<List<CellSignal4>> = object:TypeToken<List<CellSignal4>>(){}

        fun toJsonString(deviceList: List<CellSignal4>): String {
            return jsonParser.toJsonList(deviceList, listTypeToken)
        }

        /**
         * A null input yields an empty list instead of a parse.
         */
        fun fromJsonString(json: String?): List<CellSignal4> {
            return json?.let { jsonParser.fromJsonList(it, listTypeToken) } ?: emptyList()
        }
    }

}
