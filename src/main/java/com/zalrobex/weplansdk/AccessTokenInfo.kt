/*
 * Holds an access token with its type and refresh token, and counts it as expired once its expiry
 * time is before now.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface AccessTokenInfo {
    val token: String
    val type: String
    val refreshToken: String
    val expireTime: WeplanDate

    fun isExpired(): Boolean = expireTime.isBeforeNow()
}
