/*
 * Holds process-wide SDK state: a stats pipeline with converters registered up front, and the SIM
 * repository that supplies the current account. initialize() must run before account-dependent
 * calls; it stores the repository and hands SdkStats a callback that produces account data. Data
 * and log entries go to the stats pipeline, while errors that carry a throwable go to the logger
 * and crash reporter.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.stats.SdkStats
import com.zalrobex.sdk.stats.domain.log.SdkLog
import com.zalrobex.sdk.stats.domain.user.AccountData
import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.logger.Logger

object SdkManager : ErrorReporter {

    /**
     * Null until initialize() runs, so getAccount() returns null before then.
     */
    private var sdkWrapper: SimRepository? = null

    private val stats = SdkStats.Builder()
        .register(GlobalDataUsageStatConverter())
        .register(AppDataUsageStatConverter())
        .register(GlobalThroughputConverter())
        .register(CoverageTimeStatConverter())
        .register(LocationCellStatConverter())
        .register(PingStatConverter())
        .register(CallStatConverter())
        .register(NetworkCellStatConverter())
        .register(IndoorStatConverter())
        .register(NetworkDevicesStatConverter())
        .register(SimServiceStateConverter())
        .register(VideoStatConverter())
        .register(WebStatConverter())
        .register(SpeedTestStatConverter())
        .build()

    override fun getAccount(): SdkAccount? = sdkWrapper?.getSdkAccount()

    fun initialize(context: Context) {
        val repository = SdkProviderFactory.createSimRepository(context)
        sdkWrapper = repository
        // Each time SdkStats invokes this callback it clears the repository cache first, then
        // reads the account's extra data.
        SdkStats.init(context) {
            repository.clearCache(); repository.getSdkAccount().getExtraData().toAccountData()
        }
    }

    fun addData(data: Any) {
        stats.add(data)
    }

    fun logWithAccountData(message: String, throwable: Throwable?, extraData: AccountExtraDataReadable?) {
        stats.log(object : SdkLog {
            override fun getAccountExtraData(): AccountData {
                // Without extra data the log carries AccountData.FakeExtraData instead of null.
                return extraData?.toAccountData() ?: AccountData.FakeExtraData
            }

            override fun getException(): Throwable? {
                return throwable
            }

            override fun getMessage(): String {
                return message
            }

            override fun getSdkVersionName(): String {
                return "3.3.5"
            }
        })
    }

    override fun logError(message: String, throwable: Throwable?, sdkAccount: SdkAccount?) {
        // Calls without a throwable are dropped entirely, message included.
        if (throwable != null) {
            Logger.info(message)
            CrashReporter.reportCrash(throwable, sdkAccount?.getExtraData())
        }
    }

    /**
     * The adapter's properties are getters, so each read calls the receiver again instead of
     * keeping a snapshot.
     */
    private fun AccountExtraDataReadable.toAccountData() = object : AccountData {
        override val relationLinePlanId: Int get() = this@toAccountData.getRelationLinePlanId()
        override val relationWeplanDeviceId: Int get() = this@toAccountData.getRelationWeplanDeviceId()
        override val weplanAccountId: Int get() = this@toAccountData.getWeplanAccountId()
    }

}
