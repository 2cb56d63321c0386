/*
 * Keeps a single user profile behind the UserInfoRepository interface, delegating storage to the
 * wrapped datasource. setInfo updates the stored record or creates one, and markAsSent sets its
 * sync flag; both read the current record first and persist the changed one back.
 */
package com.zalrobex.weplansdk

import com.zalrobex.user.domain.user.info.UserAgeRange
import com.zalrobex.user.domain.user.info.UserGender
import com.zalrobex.user.domain.user.info.UserInfo
import com.zalrobex.user.domain.user.info.UserInfoRepository

class UserInfoDataRepository<DATA : UserProfile>(private val datasource: UserInfoRepository2<DATA>) :
    UserInfoRepository {

    private fun createUserInfo(
        userGender: UserGender,
        ageRange: UserAgeRange,
        birthAge: Int
    ) {
        datasource.create(object : UserInfo {
            override fun getGender(): UserGender = userGender
            override fun getAgeRange(): UserAgeRange = ageRange
            override fun getAgeBirth(): Int = birthAge
            // New records start unsent until markAsSent sets the flag through updateSyncStatus.
            override fun hasBeenSent(): Boolean = false
        })
    }

    override fun getUserInfo(): UserInfo? {
        return datasource.get()
    }

    override fun markAsSent() {
        // With no stored record this does nothing.
        datasource.get()
            ?.apply {
                this.updateSyncStatus(true)
                datasource.update(this)
            }
    }

    override fun setInfo(userGender: UserGender, ageRange: UserAgeRange, birthAge: Int) {
        datasource.get()
            ?.let {
                it.update(
                    userGender,
                    ageRange,
                    birthAge
                )

                datasource.update(it)
            }
            ?: run {
                createUserInfo(userGender, ageRange, birthAge)
            }
    }
}
