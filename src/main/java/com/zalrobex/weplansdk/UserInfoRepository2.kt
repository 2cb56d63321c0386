package com.zalrobex.weplansdk

import com.zalrobex.user.domain.user.info.UserInfo

/**
 * Storage of the single user info row.
 */
interface UserInfoRepository2<DATA : UserProfile> {
    fun get(): DATA?
    fun update(data: DATA)
    fun create(userInfo: UserInfo)
}
