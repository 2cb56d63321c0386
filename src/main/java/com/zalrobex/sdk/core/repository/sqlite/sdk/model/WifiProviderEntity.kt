/*
 * An ORMLite row in the "ssid_info" table holding one Wi-Fi network's SSID, BSSID, private IP,
 * provider name, ASN, IP range and expiry time. It is both an ExpirableNetwork for readers and a
 * function from ExpirableNetwork to itself. invoke copies another network's values into this
 * instance and returns it, so a row can be filled before it is saved. It leaves id, idIpRange,
 * rangeStart and rangeEnd as they were.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.ExpirableNetwork
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "ssid_info")
internal class WifiProviderEntity : ExpirableNetwork, (ExpirableNetwork) -> WifiProviderEntity {

    /**
     * Column names used by the annotations below, kept in one place so any query strings can use
     * the same constants.
     */
    object Field {
        //Autoincremental
        internal const val ID = "_id"
        //WiFiProviderEntity
        internal const val ID_IP_RANGE = "id_ip_range"
        //General params
        internal const val WIFI_SSID = "wifi_ssid"
        internal const val WIFI_BSSID = "wifi_bssid"
        internal const val PRIVATE_IP = "private_ip"
        //WiFiProviderEntity info
        internal const val ISP_NAME = "isp_name"
        internal const val RANGE_START = "range_start"
        internal const val RANGE_END = "range_end"
        internal const val ASN = "asn"
        //Expiration date in millis, 0 when not set
        internal const val EXPIRES_AT = "expires_at"
    }

    /**
     * An id of 0 lets ORMLite generate one on insert, and allowGeneratedIdInsert also lets a row
     * keep an id it already has.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = Field.ID)
    var id: Int = 0

    @DatabaseField(columnName = Field.ID_IP_RANGE)
    private var idIpRange: Int = 0

    /**
     * This default stays until invoke copies an SSID in; the private setter leaves invoke and
     * ORMLite's field mapping as the only writers.
     */
    @DatabaseField(columnName = Field.WIFI_SSID)
    override var wifiSsid: String = "<unknown ssid>"
        private set

    @DatabaseField(columnName = Field.WIFI_BSSID)
    override var wifiBssid: String = ""
        private set


    @DatabaseField(columnName = Field.ISP_NAME)
    private var ispName: String = "Unknown"

    @DatabaseField(columnName = Field.RANGE_START)
    private var rangeStart: String = ""

    @DatabaseField(columnName = Field.RANGE_END)
    private var rangeEnd: String = ""

    @DatabaseField(columnName = Field.PRIVATE_IP)
    override var privateIp: String = ""
        private set

    @DatabaseField(columnName = Field.ASN)
    private var asn: String = ""

    @DatabaseField(columnName = Field.EXPIRES_AT)
    private var expiresAt: Long = 0

    /**
     * A date is exposed only for an unknown BSSID; a row with a real BSSID reports null even when
     * expiresAt holds a value. A row with expiresAt 0 and an unknown BSSID yields WeplanDate(0).
     */
    override val expireDate: WeplanDate? get() {
        return if (isUnknownBssid()) {
            WeplanDate(expiresAt)
        } else {
            null
        }
    }

    override fun invoke(wifiProviderInfo: ExpirableNetwork): WifiProviderEntity {
        this.wifiSsid = wifiProviderInfo.wifiSsid
        this.wifiBssid = wifiProviderInfo.wifiBssid
        this.ispName = wifiProviderInfo.wifiProviderName
        this.asn = wifiProviderInfo.wifiProviderAsn
        // A source without an expiry date is stored as 0L, matching the "0 when not set" column
        // convention.
        this.expiresAt = wifiProviderInfo.expireDate?.millis ?: 0L
        this.privateIp = wifiProviderInfo.privateIp

        return this
    }

    /**
     * Read-only views of range_end, range_start and id_ip_range; invoke never sets these, so they
     * only hold what was loaded from the table.
     */
    val ipRangeEnd: String
        get() = rangeEnd

    val ipRangeStart: String
        get() = rangeStart

    val wifiProviderId: Int
        get() = idIpRange

    override val wifiProviderAsn: String get() = asn

    override val wifiProviderName: String get() = ispName

    // As the other NetworkIdentity holders: keyed by getIdentifier(), and the placeholder BSSID
    // Android reports marks an unknown one.
    override val wifiProviderKey: String get() = getIdentifier()

    override fun isUnknownBssid(): Boolean = hasDefaultBssid()
}
