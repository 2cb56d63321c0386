/*
 * Builds a user info repository over a SQLite data source; each call creates a new repository and
 * a new data source, with nothing cached.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.SqlUserInfoDataSource
import com.zalrobex.user.domain.user.info.UserInfoRepository

class UserInfoRepositoryProvider {

    companion object {
        fun getUserInfoRepository(context: Context): UserInfoRepository {
            return UserInfoDataRepository(SqlUserInfoDataSource(context))
        }
    }
}
