package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.OrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.weplansdk.PreferenceStore

/**
 * SDK settings as key-value rows of the "preference" table; every value is stored as text.
 */
internal class SqlPreferenceDataSource(context: Context) :
    OrmLiteBasicDataSource<SdkPreferenceEntity>(SdkPreferenceEntity::class.java, SdkDatabaseHelper.getHelper(context)),
    PreferenceStore {

    private fun read(key: String): SdkPreferenceEntity? =
        dao.queryBuilder().where().eq(SdkPreferenceEntity.Field.KEY, key).queryForFirst()

    @Synchronized
    private fun write(key: String, value: String) {
        val entity = read(key) ?: SdkPreferenceEntity().invoke(key)
        entity.update(value)
        saveRaw(entity)
    }

    override fun saveLongPreference(key: String, value: Long) = write(key, value.toString())

    override fun getLongPreference(key: String, finalValue: Long): Long =
        read(key)?.value?.toLongOrNull() ?: finalValue

    override fun saveBooleanPreference(key: String, value: Boolean) = write(key, value.toString())

    override fun getBooleanPreference(key: String, finalValue: Boolean): Boolean =
        read(key)?.value?.toBooleanStrictOrNull() ?: finalValue

    override fun saveStringPreference(key: String, value: String) = write(key, value)

    override fun getStringPreference(key: String, finalValue: String): String =
        read(key)?.value ?: finalValue
}
