/*
 * Lists the radio technologies a cell stat can have. Each entry carries a numeric code used in
 * JSON, a readable label, and the concrete identity and signal classes that the serializer hands
 * to Gson. Lookups by code or by label fall back to UNKNOWN.
 */
package com.zalrobex.sdk.stats.domain.cell

import com.zalrobex.sdk.stats.domain.cell.identity.CellCdmaIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellGsmIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellLteIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellNrIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellNrSignalStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellWcdmaIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellCdmaSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellGsmSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellLteSignalStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellWcdmaSignalStat

enum class CellTypeStat(
    val type: Int,
    val readableName: String,
    val identityClazz: Class<*>,
    val signalClazz: Class<*>
) {
    /**
     * Code -1 and the Unit classes stand for no technology. The serializer returns null for
     * UNKNOWN before it reads these classes.
     */
    UNKNOWN(-1, "Unknown", Unit::class.java, Unit::class.java),
    CDMA(
        1,
        "CDMA",
        CellCdmaIdentityStat::class.java,
        CellCdmaSignalStat::class.java
    ),
    GSM(
        2,
        "GSM",
        CellGsmIdentityStat::class.java,
        CellGsmSignalStat::class.java
    ),
    WCDMA(
        3,
        "WCDMA",
        CellWcdmaIdentityStat::class.java,
        CellWcdmaSignalStat::class.java
    ),
    LTE(
        4,
        "LTE",
        CellLteIdentityStat::class.java,
        CellLteSignalStat::class.java
    ),
    NR(
        5,
        "NR",
        CellNrIdentityStat::class.java,
        CellNrSignalStat::class.java
    );

    companion object {
        /**
         * Matches are exact only, so get(7) and get("lte") both give UNKNOWN.
         */
        fun get(type: Int): CellTypeStat = values().firstOrNull { it.type == type } ?: UNKNOWN
        fun get(name: String): CellTypeStat = values().firstOrNull { it.readableName == name } ?: UNKNOWN
    }
}
