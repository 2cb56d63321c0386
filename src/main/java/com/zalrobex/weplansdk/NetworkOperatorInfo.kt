/*
 * Describes the network and SIM operator names and country codes. Numeric MCC and MNC are derived
 * by splitting the operator strings after the third character.
 */
package com.zalrobex.weplansdk

interface NetworkOperatorInfo {
    val simCountryCode: String
    val networkOperator: String
    val networkOperatorName: String
    val simOperator: String
    val simOperatorName: String
    val networkCountryCode: String
    /**
     * For "21407" this gives 214, and networkMnc turns "07" into 7. A string of three or fewer
     * characters yields null, and non-digit text makes toInt throw.
     */
    val networkMcc: Int?
        get() {
            if(networkOperator.length > 3) {
                return networkOperator.substring(0, 3).toInt()
            }
            return null
        }
    val networkMnc: Int?
        get() {
            if(networkOperator.length > 3) {
                return networkOperator.substring(3).toInt()
            }
            return null
        }
    val networkType: SimPurpose
    val simMcc: Int?
        get() {
            if(simOperator.length > 3) {
                return simOperator.substring(0, 3).toInt()
            }
            return null
        }
    val simMnc: Int?
        get() {
            if(simOperator.length>3) {
                return simOperator.substring(3).toInt()
            }
            return null
        }
}
