/*
 * Saves an app-supplied user id through the token holder that RepositoryFactory creates for the
 * context. It also builds a user key from the serialized account extra data, adding the stored
 * token only when that token is not empty.
 */
package com.zalrobex.weplansdk

import android.content.Context
import java.util.UUID

object AppUserIdManager {

    fun Context.getUserIdStore(): TokenHolder {
        return RepositoryFactory.createTokenHolder(this)
    }

    fun setAppUserId(context: Context, appUserId: String) {
        context.getUserIdStore().setToken(appUserId)
    }

    fun setAppUserId(context: Context, appUserId: UUID) {
        setAppUserId(context, appUserId.toString())
    }

    fun buildUserKey(context: Context): String {
        val userId = context.getSdkInstanceProvider().sdkAccount.getExtraData()
        val sdkToken = context.getUserIdStore().getToken()
        val parsedUserId = AccountExtraDataCodec().serialize(userId)
        // For example, serialized extra data "abc" with token "u1" gives "abc:u1", while an empty
        // token gives just "abc".
        return if (sdkToken.isNotEmpty()) {
            "$parsedUserId:$sdkToken"
        } else {
            parsedUserId
        }
    }
}
