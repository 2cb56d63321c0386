/*
 * Keeps user info in the user database. It takes a RuntimeExceptionDao straight from
 * UserDatabaseHelper instead of extending UserOrmLiteBasicDataSource. create and update both go
 * through createOrUpdate.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.user.UserDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.user.model.UserInfoEntity
import com.zalrobex.user.domain.user.info.UserInfo
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.UserInfoRepository2
import com.j256.ormlite.dao.RuntimeExceptionDao
import java.sql.SQLException

internal class SqlUserInfoDataSource(context: Context) :
    UserInfoRepository2<UserInfoEntity> {

    private val dao: RuntimeExceptionDao<UserInfoEntity, *> =
        UserDatabaseHelper
            .getInstance(context)
            .getRuntimeExceptionDao(UserInfoEntity::class.java)

    /**
     * Returns whichever row the query yields first, with no ordering, or null when the table is
     * empty.
     */
    override fun get(): UserInfoEntity? {
        return try {
            dao.queryBuilder().queryForFirst()
        } catch (e: SQLException) {
            Logger.error(e, "Error trying to get if data is empty")
            null
        }
    }

    override fun update(data: UserInfoEntity) {
        dao.createOrUpdate(data)
    }

    /**
     * Converts the domain UserInfo into a fresh entity through invoke before the upsert.
     */
    override fun create(userInfo: UserInfo) {
        val userInfoEntity = UserInfoEntity().invoke(userInfo)
        dao.createOrUpdate(userInfoEntity)
    }
}
