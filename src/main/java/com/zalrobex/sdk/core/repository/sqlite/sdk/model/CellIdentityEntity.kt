/*
 * Persists a CellIdentity2 in the cell_identity table as its type code, its JSON text and the time
 * it was stored. init copies a live identity into the fields and stamps the current time. Calling
 * the entity as a function rebuilds the identity from the code and the JSON, and getDate wraps the
 * stored millis.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "cell_identity")
class CellIdentityEntity: Function0<CellIdentity2> {

    @DatabaseField(allowGeneratedIdInsert = true,
        generatedId = true,
        columnName = Field.ID)
    private var id: Int = 0

    @DatabaseField(columnName = Field.CELL_TYPE)
    private var cellType: Int = 0

    @DatabaseField(columnName = Field.CELL_IDENTITY)
    private var cellIdentity: String? = null

    @DatabaseField(columnName = Field.TIMESTAMP)
    private var timestamp: Long = 0L

    object Field {
        const val ID = "_id"
        const val CELL_TYPE = "type"
        const val CELL_IDENTITY = "identity"
        const val TIMESTAMP = "timestamp"
    }

    /**
     * When fromJson returns null, this falls back to UnknownCellIdentity, so callers never receive
     * null.
     */
    override fun invoke(): CellIdentity2 {
        return CellIdentity2.fromJson(CellType.fromValue(cellType), cellIdentity) ?: CellIdentity2.UnknownCellIdentity
    }

    fun init(cellIdentity: CellIdentity2): CellIdentityEntity {
        this.cellType = cellIdentity.type.value
        this.cellIdentity = cellIdentity.toJsonString()
        // This is the time of storing, not of observation.
        this.timestamp = WeplanDateUtils.nowMillis()
        return this
    }

    fun getDate(): WeplanDate {
        return WeplanDate(timestamp)
    }
}
