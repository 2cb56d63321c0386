package com.zalrobex.user.domain.user.info

import android.content.Context
import com.zalrobex.weplansdk.UserInfoRepositoryProvider

object UserInfoManager {

    /** The stored user info, or null when none has been set. */
    fun getUserInfo(context: Context): UserInfo? =
        UserInfoRepositoryProvider.getUserInfoRepository(context).getUserInfo()

    /**
     * The SDK's server API has no user-info endpoint, so there is nothing to upload: the stored
     * info stays unsent and the sync ends at once.
     */
    fun syncUserInfo(context: Context, callback: () -> Unit) {
        callback()
    }
}
