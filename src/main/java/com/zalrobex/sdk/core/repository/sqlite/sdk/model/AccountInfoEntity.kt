package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.date.WeplanDate
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The account the SDK database kept before version 8 moved it to the user database.
 */
@DatabaseTable(tableName = "account_info")
class AccountInfoEntity : (String?, String?, WeplanDate) -> AccountInfoEntity {
    @DatabaseField(columnName = "_id", generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = "username")
    var username: String? = null
        private set

    @DatabaseField(columnName = "password")
    var password: String? = null
        private set

    @DatabaseField(columnName = "creation_timestamp")
    private var creationTimestamp: Long = 0
    val creationDate: WeplanDate get() = WeplanDate(creationTimestamp)

    @DatabaseField(columnName = "id_weplan_account")
    var weplanAccountId: Int = 0
        private set

    @DatabaseField(columnName = "id_relation_line_plan")
    var relationLinePlanId: Int = 0
        private set

    @DatabaseField(columnName = "id_relation_weplan_device")
    var relationWeplanDeviceId: Int = 0
        private set

    @DatabaseField(columnName = "opt_in")
    var isOptIn: Boolean = true
        private set

    override fun invoke(username: String?, password: String?, creationDate: WeplanDate): AccountInfoEntity {
        this.username = username
        this.password = password
        creationTimestamp = creationDate.millis
        return this
    }

    fun updateExtra(extra: AccountExtraDataReadable) {
        weplanAccountId = extra.weplanAccountId
        relationLinePlanId = extra.relationLinePlanId
        relationWeplanDeviceId = extra.relationWeplanDeviceId
        isOptIn = extra.isOptIn
    }
}
