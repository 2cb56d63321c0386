/*
 * Reports sync as enabled only when three things hold: the stored SDK account is valid, it is not
 * blocked, and the SIM repository says no sync is needed. The account repository is looked up on
 * each call.
 */
package com.zalrobex.weplansdk

import android.content.Context

class SdkAccountChecker(
    private val context: Context,
    private val simRepository: SimManager
) : SyncPolicy2 {

    override fun isEnabled(): Boolean {
        val sdkAccountRepository =
            context.getSdkRepository().getSdkAccountRepository()
        return sdkAccountRepository.getSdkAccount().hasValidWeplanAccount()
                && sdkAccountRepository.isBlocked().not() && simRepository.isSyncNeeded().not()

    }

}
