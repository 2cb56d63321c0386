/*
 * Reads, deletes and rewrites AccessToken rows in the user database and exposes them as a
 * TokenStore.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccessToken
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AccessTokenInfo
import com.zalrobex.weplansdk.TokenStore
import java.sql.SQLException

internal class OldAccessTokenDataSource(context: Context): UserOrmLiteBasicDataSource<AccessToken>(context, AccessToken::class.java), TokenStore<AccessToken> {

    /**
     * Sorts by id_account_info descending and returns the first row, so the highest id wins; an
     * SQLException is logged and gives null.
     */
    override fun get(): AccessToken? {
        return try {
            dao
                .queryBuilder()
                .orderBy("id_account_info", false)
                .queryForFirst()
        } catch (e: SQLException) {
            Logger.error(e, "Error getting CellData")
            null
        }
    }

    override fun remove(token: AccessToken) {
        dao.delete(token)
    }

    /**
     * Only the pair's second element is used: it updates the newest stored token in place, and
     * then that token is written back.
     */
    fun save(data: Pair<*, AccessTokenInfo>) {
        val accessTokenFromDb = get()

        accessTokenFromDb?.updateToken(data.second)

        dao.createOrUpdate(accessTokenFromDb)
    }
}
