package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AccessTokenInfo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * An OAuth token of the old login, one row per account.
 */
@DatabaseTable(tableName = "access_token")
class AccessToken : AccessTokenInfo {
    @DatabaseField(columnName = "id_account_info", generatedId = true)
    private var idAccountInfo: Int = 0

    @DatabaseField(columnName = "access_token")
    private var tokenRaw: String? = null

    @DatabaseField(columnName = "token_type")
    private var typeRaw: String? = null

    @DatabaseField(columnName = "refresh_token")
    private var refreshTokenRaw: String? = null

    @DatabaseField(columnName = "expire_timestamp")
    private var expireTimestamp: Long = 0

    fun updateToken(tokenInfo: AccessTokenInfo) {
        tokenRaw = tokenInfo.token
        typeRaw = tokenInfo.type
        refreshTokenRaw = tokenInfo.refreshToken
        expireTimestamp = tokenInfo.expireTime.millis
    }

    override val token: String get() = tokenRaw ?: ""
    override val type: String get() = typeRaw ?: ""
    override val refreshToken: String get() = refreshTokenRaw ?: ""
    override val expireTime: WeplanDate get() = WeplanDate(expireTimestamp)
}
