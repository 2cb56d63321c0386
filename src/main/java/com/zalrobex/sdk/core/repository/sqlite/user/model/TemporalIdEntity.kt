package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.TemporalId
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A temporal id of a relation line plan; the ulid is the row key.
 */
@DatabaseTable(tableName = "temporal_id")
class TemporalIdEntity : TemporalId {
    @DatabaseField(columnName = "ulid", id = true)
    var ulid: String = ""

    @DatabaseField(columnName = "rlp_id")
    var idRlp: Int = 0

    @DatabaseField(columnName = "creation_timestamp")
    var creationTimestamp: Long = 0

    override val id: String get() = ulid
    override val rlpId: Int get() = idRlp
    override val creationDate: WeplanDate get() = WeplanDate(creationTimestamp)
}
