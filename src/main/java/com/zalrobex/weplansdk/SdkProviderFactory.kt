package com.zalrobex.weplansdk

import android.content.Context

fun Context.getSdkSubscriptionRepository(): SdkSubscriptionRepository {
    return getSdkAccountRepository().getSdkAccount()
}

/**
 * The SIM repository defaults to the SDK's own; pass one to use another.
 */
fun Context.getSdkAccountRepository(
    simRepository: SimRepository = getSdkRepository().getSimRepository()
): SdkAccountRepository {
    return SimRepositoryFactory.getAccountDataSource(this, simRepository)
}
