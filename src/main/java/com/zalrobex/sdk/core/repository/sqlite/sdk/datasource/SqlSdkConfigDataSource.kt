package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.OrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkConfigEntity
import com.zalrobex.weplansdk.ClientCredentials2
import com.zalrobex.weplansdk.SdkConfigDataSource

/**
 * The SDK client credentials, one row of the "sdk_config" table.
 */
internal class SqlSdkConfigDataSource(context: Context) :
    OrmLiteBasicDataSource<SdkConfigEntity>(SdkConfigEntity::class.java, SdkDatabaseHelper.getHelper(context)),
    SdkConfigDataSource<SdkConfigEntity> {

    override fun get(): SdkConfigEntity? = getFirst()

    override fun create(clientCredentials: ClientCredentials2): SdkConfigEntity =
        SdkConfigEntity().invoke(clientCredentials)

    override fun save(clientCredentials: ClientCredentials2) {
        saveRaw(create(clientCredentials))
    }

    override fun clear() {
        dao.deleteBuilder().delete()
    }
}
