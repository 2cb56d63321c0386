package com.zalrobex.weplansdk

interface SubscriptionInfo2 {
    val mnc: Int
    val mcc: Int
    val countryIso: String
    val displayName: String
    val carrierName: String
    val iccId: String
    val simId: String
    val subscriptionId: Int

    /**
     * Uses the ICC id when available, otherwise the subscription id.
     */
    private fun getSimIdentifier(): String {
        // On legacy Android versions the subscription id is always used, even when an ICC id is
        // present.
        return if (AndroidVersion.isLegacy() || iccId.isEmpty()) subscriptionId.toString()
        else iccId
    }
}
