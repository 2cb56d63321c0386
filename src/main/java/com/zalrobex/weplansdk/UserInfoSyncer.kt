/*
 * Syncable delegate for user info whose policy starts as the SDK's scheduled sync; setListener
 * calls syncUserInfo with the callback.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.user.domain.user.info.UserInfoManager

class UserInfoSyncer(private val context: Context): SyncableDelegate {

    override var syncPolicy: SyncPolicy2 = context.getSdkManager().scheduledSync()

    override fun setListener(callback: () -> Unit) {
        UserInfoManager.syncUserInfo(context, callback)
    }
}
