package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.SqlSdkAccountDataSource
import com.zalrobex.utils.date.WeplanDate

/**
 * Hands an account read from the old SDK database over to the user database, where the account
 * lives from then on. Line and device ids belong to the SIMs and are not kept with the account.
 */
class AccountInfoSender {

    class Builder(private val context: Context) {
        fun send(
            username: String,
            password: String,
            creationDate: WeplanDate,
            weplanAccountId: Int,
            relationWeplanDeviceId: Int,
            relationLinePlanId: Int,
            optIn: Boolean
        ) {
            SqlSdkAccountDataSource(context).save(object : WeplanAccountInfo {
                override fun getUsername(): String = username
                override fun getPassword(): String = password
                override fun getWeplanAccountId(): Int = weplanAccountId
                override fun isOptIn(): Boolean = optIn
                override fun getCreationDate(): WeplanDate = creationDate
            })
        }
    }
}
