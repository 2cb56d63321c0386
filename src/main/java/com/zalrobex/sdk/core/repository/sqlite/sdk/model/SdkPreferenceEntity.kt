/*
 * Stores one keyed string value in the preference table, with creation and update times in
 * milliseconds. Invoking the entity with a key stamps both times with the same current time.
 * update then replaces the value and advances only updatedAt, so the pair records when the key was
 * created and when it was last written.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDateUtils
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "preference")
internal class SdkPreferenceEntity : (String) -> SdkPreferenceEntity {
    @DatabaseField(columnName = Field.ID, allowGeneratedIdInsert = true, generatedId = true)
    private var id: Int = 0

    @DatabaseField(columnName = Field.KEY)
    private var key: String? = null

    @DatabaseField(columnName = Field.VALUE)
    private var valueRaw: String? = null
    val value: String? get() = valueRaw

    @DatabaseField(columnName = Field.CREATED_AT)
    private var createdAt: Long = 0

    @DatabaseField(columnName = Field.UPDATED_AT)
    private var updatedAt: Long = 0

    /**
     * Takes a single clock reading for both times, so a fresh row has createdAt equal to
     * updatedAt. Invoking again on the same instance also resets createdAt.
     */
    override fun invoke(key: String): SdkPreferenceEntity {
        this.key = key
        createdAt = WeplanDateUtils.nowMillis()
        updatedAt = createdAt
        return this
    }

    /**
     * The value stays null until this is called.
     */
    fun update(value: String) {
        valueRaw = value
        updatedAt = WeplanDateUtils.nowMillis()
    }

    object Field {
        const val ID = "_id"
        const val KEY = "key"
        const val VALUE = "value"
        const val CREATED_AT = "created_at"
        const val UPDATED_AT = "updated_at"
    }
}
