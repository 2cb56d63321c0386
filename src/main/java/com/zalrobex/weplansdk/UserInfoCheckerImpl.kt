/*
 * Decides whether the stored user info should be synced.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.user.domain.user.info.UserAgeRange
import com.zalrobex.user.domain.user.info.UserGender
import com.zalrobex.user.domain.user.info.UserInfoManager

class UserInfoCheckerImpl(private val context: Context) : SyncPolicy2 {

    override fun isEnabled(): Boolean {
        // With no stored user info there is nothing to sync.
        val userInfo = UserInfoManager.getUserInfo(context) ?: return false
        // True only if the info has not been sent yet and at least one field is known; for
        // example, Unknown gender and age range with a birth value of 0 gives false.
        return !userInfo.hasBeenSent()
                && //at least one of these fields has to be informed
            (userInfo.getGender() != UserGender.Unknown || userInfo.getAgeRange() != UserAgeRange.Unknown || userInfo.getAgeBirth() > 0)
    }
}
