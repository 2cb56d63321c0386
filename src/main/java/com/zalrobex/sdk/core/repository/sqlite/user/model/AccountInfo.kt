package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.WeplanAccountInfo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The SDK account: credentials as stored (encoded by the data source), server account id and opt-in.
 * The line and device relation ids belong to each SIM (SdkSim), so the account row has none.
 */
@DatabaseTable(tableName = "account_info")
class AccountInfo : (WeplanDate) -> AccountInfo, WeplanAccountInfo, AccountExtraDataReadable {
    @DatabaseField(columnName = "_id", generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = "username")
    private var usernameRaw: String? = null

    @DatabaseField(columnName = "password")
    private var passwordRaw: String? = null

    @DatabaseField(columnName = "creation_timestamp")
    private var creationTimestamp: Long = 0

    @DatabaseField(columnName = "id_weplan_account")
    private var weplanAccountIdRaw: Int = 0

    @DatabaseField(columnName = "opt_in")
    private var optIn: Boolean = true

    override fun invoke(creationDate: WeplanDate): AccountInfo {
        creationTimestamp = creationDate.millis
        return this
    }

    fun updateCredentials(credentials: WeplanAccountInfo) {
        usernameRaw = credentials.username
        passwordRaw = credentials.password
    }

    fun updateAccountInfo(account: WeplanAccountInfo) {
        weplanAccountIdRaw = account.getWeplanAccountId()
        optIn = account.isOptIn()
    }

    override fun getUsername(): String = usernameRaw ?: ""
    override fun getPassword(): String = passwordRaw ?: ""
    override fun getWeplanAccountId(): Int = weplanAccountIdRaw
    override fun isOptIn(): Boolean = optIn
    override fun getCreationDate(): WeplanDate = WeplanDate(creationTimestamp)
    override fun getRelationLinePlanId(): Int = 0
    override fun getRelationWeplanDeviceId(): Int = 0
}
