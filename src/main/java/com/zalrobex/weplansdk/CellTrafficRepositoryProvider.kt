/*
 * Builds the cell traffic event source: a SQLite data source wrapped in a syncer that computes an
 * account bucket on demand.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlAppCellTrafficDataSource

class CellTrafficRepositoryProvider {

    companion object {

        fun provide(
            context: Context,
            getAccount: () -> SdkAccount
        ): EventDataSource {
            val dataSource = SqlAppCellTrafficDataSource(context)
            return AppCellTrafficSyncer(dataSource) {
                getAccountBucket(getAccount.invoke())
            }
        }

        private fun getAccountBucket(account: SdkAccount): Int {
            // For example, account id 50 gives bucket 50 % 23 = 4.
            return account.getWeplanAccountId() % 23
        }
    }
}
