/*
 * Describes one Wi-Fi scan result whose band and channel default to values derived from its
 * frequency, and converts results to and from JSON through a serializer created on first use.
 * UnknownWifiScanResult is the sentinel returned by Empty, with frequency -1, rssi -127 and
 * isUnknown true.
 */
package com.zalrobex.weplansdk

interface WifiScanResult: WifiExtendedInfo, ServiceStateInfo {
    val band: WifiBand
        get() = getBandFromFrequency(this)
    val channel: Int
        get() = getChannelFromFrequency(this)
    val frequency: Int
    val rssi: Int
    val isUnknown: Boolean
        get() = false
    fun toJsonString(): String = toJsonStringOf(this)
    fun getLinkSpeed(): Int

    companion object ScanResultDefaults {

        /**
         * The result stored rows fall back to when their Wi-Fi data is missing: the unknown one.
         */
        val Empty: WifiScanResult get() = UnknownWifiScanResult

        private val serializer: Serializer<WifiScanResult> by lazy {
            SerializerFactory.createAdapter(WifiScanResult::class.java)
        }

        private fun getBandFromFrequency(wifi: WifiScanResult): WifiBand {
            return WifiBand.fromFrequency(wifi.frequency)
        }

        // Maps 2.4 GHz and 5 GHz frequencies to their channel numbers
        private fun getChannelFromFrequency(wifi: WifiScanResult): Int {
            // Exact 2.4 GHz centre frequencies map directly; 5 GHz channels count 5 MHz steps from
            // 34, e.g. 5180 gives 10 / 5 + 34 = 36; any other frequency, including the unknown
            // result's -1, gives -1.
            return when(wifi.frequency) {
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
                in 2412..2484 -> {
                    // Frequencies between the listed ones round down, e.g. 2415 gives 3 / 5 + 1 =
                    // 1, and 2483 would give 15 without the cap of 14.
                    minOf(14, ((wifi.frequency - 2412) / 5) + 1)
                }

                in 5170..5825 -> {
                    ((wifi.frequency - 5170) / 5) + 34
                }

                else -> {
                    -1
                }
            }
        }

        private fun toJsonStringOf(wifi: WifiScanResult): String {
            return serializer.toJson(wifi)
        }

        fun fromJsonString(str: String?): WifiScanResult? {
            // Null or empty input returns null without reaching the serializer.
            if (str.isNullOrEmpty()) {
                return null
            }

            return serializer.fromJson(str)
        }
    }

    /**
     * Every field is a fixed empty or sentinel value, and isUnknownBssid is true.
     */
    object UnknownWifiScanResult: WifiScanResult {
        override fun getLinkSpeed(): Int = -1
        override val frequency: Int = -1
        override val rssi: Int = -127
        override val wifiSsid: String = ""
        override val wifiBssid: String = ""
        override val privateIp: String = ""
        override val wifiProviderName: String = "Unknown"
        override val wifiProviderAsn: String = ""
        override val isUnknown: Boolean = true
        override val wifiProviderKey: String = ""
        override fun isUnknownBssid(): Boolean = true
        override fun getTransferStats(): TransferStats? = null
        override fun getLocationCoordinates(): LocationCoordinates? = null
    }
}
