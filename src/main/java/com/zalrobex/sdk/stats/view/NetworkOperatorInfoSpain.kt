/*
 * Maps Spanish mobile operators to a display name, a colour and a network code. Each constant
 * stores its MNC and an MCC that defaults to 214, and joins them into a zero-padded operator
 * string. getByNetworkOperator matches the operator string a device reports against those strings
 * and falls back to Unknown.
 */
package com.zalrobex.sdk.stats.view

import android.graphics.Color

enum class NetworkOperatorInfoSpain(
    val networkOperatorName: String,
    private val color: String = "#FF0000",
    val mnc: Int,
    val mcc: Int = 214,
    val networkOperator: String = mcc.toString().padStart(3, '0') + mnc.toString().padStart(2, '0')) {

    Unknown("Unknown", mnc = 0),
    Vodafone("Vodafone", color = "#e60000", mnc = 1),
    Altecom("Altecom-Fibracat", mnc = 2),
    Orange("Orange", color = "#FF7900", mnc = 3),
    Yoigo(networkOperatorName = "Yoigo\u00a0/ Xfera", color = "#613085", mnc = 4),
    TelefonicaResellers("Telefónica Móviles España (used by resellers", color = "#019df4", mnc =  5),
    VodafoneResellers("Vodafone\u00a0(used by resellers)", mnc = 6),
    Movistar("Telefónica Móviles España (Movistar)", color = "#019df4", mnc = 7),
    Euskaltel("Euskaltel\u00a0(MVNO)", mnc = 8),
    OrangeResellers("Orange\u00a0(used by resellers)", color = "#FF7900", mnc = 9),
    BT("BT España\u00a0(MVNO)", mnc = 15),
    TeleCable("TeleCable\u00a0(MVNO)", mnc = 16),
    R("R móvil\u00a0R Cable y Telecomunicaciones", mnc = 17),
    ONO("ONO\u00a0(MVNO)", mnc = 18),
    Simyo("Simyo\u00a0(MVNO)", mnc = 19),
    Jazztel("Jazztel\u00a0(MVNO)", mnc = 21),
    DIGI("DIGI mobil\u00a0(MVNO)", mnc = 22),
    Lycamobile("Lycamobile\u00a0(MVNO)", mnc = 25),
    Tuenti("Tuenti Techonologies", mnc = 32),
    ION("ION Mobile", mnc = 34);

    /**
     * Parsed again on every read. Entries that give no colour use the "#FF0000" default.
     */
    val colorInt: Int
        get() = Color.parseColor(color)

    companion object {

        // Linear scan over all constants. A code from another country, or any string no constant
        // holds, returns Unknown, and so does "21400", since Unknown itself has mnc 0.
        fun getByNetworkOperator(networkOperator: String) = values().firstOrNull { it.networkOperator == networkOperator } ?: Unknown
    }

}
