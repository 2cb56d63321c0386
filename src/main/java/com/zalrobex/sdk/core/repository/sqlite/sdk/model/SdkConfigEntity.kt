/*
 * Keeps a client id and client secret in the sdk_config table. Invoking the entity with a
 * ClientCredentials2 copies both values in and returns the same instance. The getters return an
 * empty string for any column that is still null.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.ClientCredentials2
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "sdk_config")
internal class SdkConfigEntity : ClientCredentials2,
    (ClientCredentials2) -> SdkConfigEntity {

    @DatabaseField(columnName = Field.ID, allowGeneratedIdInsert = true, generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = Field.CLIENT_ID)
    private var clientIdRaw: String? = null
    override val clientId: String
        get() = clientIdRaw.orEmpty()

    @DatabaseField(columnName = Field.CLIENT_SECRET)
    private var clientSecretRaw: String? = null
    override val clientSecret: String
        get() = clientSecretRaw.orEmpty()

    /**
     * Leaves the id untouched and only fills the two credential columns before returning this.
     */
    override fun invoke(sdkConfigReadable: ClientCredentials2): SdkConfigEntity {
        clientIdRaw = sdkConfigReadable.clientId
        clientSecretRaw = sdkConfigReadable.clientSecret
        return this
    }

    object Field {
        const val ID = "_id"
        const val CLIENT_ID = "client_id"
        const val CLIENT_SECRET = "client_secret"
    }
}
