/*
 * Holds a swappable account-data provider; until init runs it yields FakeExtraData, and each read
 * calls the provider anew.
 */
package com.zalrobex.sdk.stats.domain.user

object UserStatsManager {

    private var getCurrentExtraDataNow: () -> AccountData = { AccountData.FakeExtraData }

    fun getCurrentExtraData(): AccountData = getCurrentExtraDataNow.invoke()

    fun init(getCurrentExtraData: () -> AccountData) {
        getCurrentExtraDataNow = getCurrentExtraData
    }
}
