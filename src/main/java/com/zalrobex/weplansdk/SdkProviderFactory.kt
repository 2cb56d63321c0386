package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.date.WeplanDate

fun Context.getSdkSubscriptionRepository(): SdkSubscriptionRepository {
    return getSdkAccountRepository().getSdkAccount()
}

/**
 * The SIM repository defaults to the SDK's own; pass one to use another.
 */
fun Context.getSdkAccountRepository(
    simRepository: SimManager = getSdkRepository().getSimManager()
): SdkAccountRepository {
    return SimRepositoryFactory.getAccountDataSource(this, simRepository)
}

/**
 * The SDK's account and SIM repository for callers that hold only a context. Every repository it
 * hands out is the one SimRepositoryFactory keeps.
 */
object SdkProviderFactory {

    fun create(context: Context, simManager: SimManager): SimRepository =
        SimRepositoryFactory.getAccountDataSource(context, simManager)

    /** Over the phone's own SIMs. */
    fun createSimRepository(context: Context): SimRepository = create(context, SimProviderFactory.create(context))

    fun get(context: Context): SdkAccount = createSimRepository(context).getSdkAccount()

    fun getAccount(context: Context): AccountExtraDataReadable = get(context).getExtraData()

    fun getSdkProvider(context: Context): SdkProvider = SdkProvider(createSimRepository(context))
}

/**
 * The account as it stands now: each read goes to the repository; initialize drops its cache so
 * the next read comes from storage.
 */
class SdkProvider(private val simRepository: SimRepository) {
    val sdkAccount: SdkAccount get() = simRepository.getSdkAccount()
    val creationDate: WeplanDate get() = sdkAccount.getCreationDate()

    fun initialize(): SdkProvider = apply { simRepository.clearCache() }
}

fun Context.getSdkInstanceProvider(): SdkProvider = SdkProviderFactory.getSdkProvider(this)
