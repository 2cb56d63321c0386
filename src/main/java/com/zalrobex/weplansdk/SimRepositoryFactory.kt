/*
 * Hands out one shared account repository built over the given SIM manager and a SQLite account
 * data source.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.SqlSdkAccountDataSource

object SimRepositoryFactory {

    private var instance: SdkAccountRepository? = null

    /**
     * Builds the repository on the first call and caches it; later calls return that same instance
     * and ignore their context and SIM arguments.
     */
    fun getAccountDataSource(context: Context, simRepository: SimManager): SdkAccountRepository {
        return instance
            ?: SdkAccountRepository(
                sdkSimRepository = simRepository,
                sdkAccountDataSource = SqlSdkAccountDataSource(context)
            ).also {
                this.instance = it
            }
    }

}
