/*
 * Stores account info with its username and password passed through a Cypher, which is Base64Codec
 * unless one is supplied. Writes wrap the input in EncryptedAccountInfo, so AccountInfo copies
 * encoded credentials. Reads wrap the first row in DecryptedAccountInfo, which decodes them.
 * update changes the existing row's account data, or builds a new row with encoded credentials
 * when none exists.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccountInfo
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.AccountRepository
import com.zalrobex.weplansdk.Base64Codec
import com.zalrobex.weplansdk.Cypher
import com.zalrobex.weplansdk.SdkAccount
import com.zalrobex.weplansdk.WeplanAccountInfo

internal class SqlSdkAccountDataSource(
    context: Context,
    private val cypher: Cypher<String, String> = Base64Codec()
) : UserOrmLiteBasicDataSource<AccountInfo>(context, AccountInfo::class.java),
    AccountRepository<WeplanAccountInfo> {

    /**
     * A read view over a stored account: the username and password are decoded, and every other
     * getter passes straight through.
     */
    class DecryptedAccountInfo(
        cypher: Cypher<String, String>,
        private val encrypted: WeplanAccountInfo
    ) : WeplanAccountInfo {

        /**
         * lazy runs decode2 at most once per instance, and only if that credential is actually
         * read.
         */
        private val decryptedUsername: String by lazy { cypher.decode2(encrypted.username) }
        private val decryptedPassword: String by lazy { cypher.decode2(encrypted.password) }

        override fun getCreationDate(): WeplanDate = encrypted.getCreationDate()
        override fun getUsername(): String = decryptedUsername
        override fun getPassword(): String = decryptedPassword
        override fun isOptIn(): Boolean = encrypted.isOptIn()
        override fun getWeplanAccountId(): Int = encrypted.getWeplanAccountId()

        override fun hasValidWeplanAccount(): Boolean {
            return encrypted.hasValidWeplanAccount()
        }

    }

    /**
     * The write-side mirror of DecryptedAccountInfo: the credentials are run through encode2 on
     * first read, and the other values pass through unchanged.
     */
    class EncryptedAccountInfo(
        cypher: Cypher<String, String>,
        private val original: WeplanAccountInfo
    ) : WeplanAccountInfo {

        private val encryptedUsername: String by lazy { cypher.encode2(original.username) }
        private val encryptedPassword: String by lazy { cypher.encode2(original.password) }

        override fun getCreationDate(): WeplanDate = original.getCreationDate()
        override fun getUsername(): String = encryptedUsername
        override fun getPassword(): String = encryptedPassword
        override fun isOptIn(): Boolean = original.isOptIn()
        override fun getWeplanAccountId(): Int = original.getWeplanAccountId()

        override fun hasValidWeplanAccount(): Boolean {
            return original.hasValidWeplanAccount()
        }
    }

    /**
     * Null when the table has no rows; otherwise the first row is returned with its credentials
     * decoded.
     */
    override fun get(): WeplanAccountInfo? {
        return getFirst()?.let {
            DecryptedAccountInfo(cypher, it)
        }
    }

    /**
     * Always starts from a fresh AccountInfo stamped with the current time rather than the stored
     * row, then copies in the encoded credentials and lets createOrUpdate persist it.
     */
    fun save(data: WeplanAccountInfo) {
        val accountInfoFromDb = AccountInfo().invoke(WeplanDateUtils.now())

        accountInfoFromDb.updateCredentials(EncryptedAccountInfo(cypher, data))

        dao.createOrUpdate(accountInfoFromDb)
    }

    /**
     * An existing row keeps its credentials and only has its account data refreshed. With no row,
     * a new one gets both the encoded credentials and the account data taken from sdkAccount.
     */
    override fun update(sdkAccount: SdkAccount) {
        val model = this.getFirst()?.apply {
            updateAccountInfo(sdkAccount)
        } ?: AccountInfo().invoke(WeplanDateUtils.now()).apply {
            updateCredentials(EncryptedAccountInfo(cypher, sdkAccount))
            updateAccountInfo(sdkAccount)
        }

        dao.createOrUpdate(model)
    }
}
