package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabase
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.j256.ormlite.field.DatabaseField

/**
 * The columns every stats table ends with: the row id, the stat's date, and when the row was
 * created and last updated. The *Readable columns are text copies for people reading the file.
 */
internal abstract class BaseEntity<DATA> {

    internal object Field {
        const val DATE_READABLE = "date"
        const val DATE = "timestamp"
        const val CREATION_DATE_READABLE = "creation_date"
        const val UPDATE_DATE_READABLE = "update_date"
        const val CREATION_DATE = "creation_timestamp"
        const val UPDATE_DATE = "update_timestamp"
        const val UPDATE_COUNT = "update_count"
    }

    /**
     * 0 until the row is inserted: the insert turns 0 into a fresh id.
     */
    @DatabaseField(columnName = SdkStatsRoomDatabase.FIELD_ID, generatedId = true)
    var localId: Int = 0

    @DatabaseField(columnName = Field.DATE_READABLE)
    var localDateReadable: String? = null

    @DatabaseField(columnName = Field.DATE)
    var localDate: WeplanDate = WeplanDate(0L)

    @DatabaseField(columnName = Field.CREATION_DATE_READABLE)
    var localCreationDateReadable: String? = null

    @DatabaseField(columnName = Field.UPDATE_DATE_READABLE)
    var localUpdateDateReadable: String? = null

    @DatabaseField(columnName = Field.CREATION_DATE)
    var localCreationDate: WeplanDate = WeplanDate(0L)

    @DatabaseField(columnName = Field.UPDATE_DATE)
    var localUpdateDate: WeplanDate = WeplanDate(0L)

    @DatabaseField(columnName = Field.UPDATE_COUNT)
    var localUpdateCount: Int = 0

    /**
     * The row id once stored, null before.
     */
    val id: Int?
        get() = localId.takeIf { it != 0 }

    fun getDate(): WeplanDate = localDate

    /**
     * Copies the stat's fields into the columns.
     */
    abstract fun bind(data: DATA)

    /**
     * Sets the stat's date and stamps the row as created now.
     */
    protected fun init(date: WeplanDate) {
        val now = WeplanDateUtils.now()
        localDate = date
        localDateReadable = WeplanDateUtils.formatDateTime(date)
        localCreationDate = now
        localCreationDateReadable = WeplanDateUtils.formatDateTime(now)
        localUpdateDate = now
        localUpdateDateReadable = localCreationDateReadable
    }

    /**
     * Stamps the row as updated now and counts the update.
     */
    protected fun refreshUpdateInfo() {
        localUpdateDate = WeplanDateUtils.now()
        localUpdateDateReadable = WeplanDateUtils.formatDateTime(localUpdateDate)
        localUpdateCount++
    }
}
