package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.user.domain.user.info.UserAgeRange
import com.zalrobex.user.domain.user.info.UserGender
import com.zalrobex.user.domain.user.info.UserInfo
import com.zalrobex.weplansdk.UserProfile
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The user's gender, age range and birth age, and whether they were sent to the server.
 */
@DatabaseTable(tableName = "user_info")
class UserInfoEntity : (UserInfo) -> UserInfoEntity, UserProfile {
    @DatabaseField(columnName = "_id", generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = "gender")
    private var gender: UserGender = UserGender.Unknown

    @DatabaseField(columnName = "age_range")
    private var ageRange: UserAgeRange = UserAgeRange.Unknown

    @DatabaseField(columnName = "age_birth")
    private var ageBirth: Int = 0

    @DatabaseField(columnName = "sent")
    private var sent: Boolean = false

    override fun invoke(userInfo: UserInfo): UserInfoEntity {
        update(userInfo.gender, userInfo.ageRange, userInfo.ageBirth)
        sent = userInfo.hasBeenSent()
        return this
    }

    override fun update(userGender: UserGender, userAgeRange: UserAgeRange, minutesDiffWithWeplanTime: Int) {
        gender = userGender
        ageRange = userAgeRange
        ageBirth = minutesDiffWithWeplanTime
    }

    override fun updateSyncStatus(isSynced: Boolean) {
        sent = isSynced
    }

    override fun hasBeenSent(): Boolean = sent
    override fun getAgeBirth(): Int = ageBirth
    override fun getAgeRange(): UserAgeRange = ageRange
    override fun getGender(): UserGender = gender
}
