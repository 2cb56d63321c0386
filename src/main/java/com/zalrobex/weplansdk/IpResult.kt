/*
 * Declares a result that carries wifi provider info and a success flag, with a status enum parsed
 * from its label text.
 */
package com.zalrobex.weplansdk

interface IpResult : WifiProviderInfo {
    val isSuccessful: Boolean
    
    enum class IpResultStatus(private val label: String) {
        Unknown("Unknown"),
        IpRangeNotFound("IpRangeNotFound");

        fun getLabel(): String = label
        
        companion object IpResultStatusParser {
            fun fromLabel(label: String?): IpResultStatus {
                // The match is exact and case-sensitive, so null, "unknown" or any unlisted text
                // returns Unknown.
                return values().firstOrNull { it.getLabel() == label } ?: Unknown
            }
        }
    }
}
