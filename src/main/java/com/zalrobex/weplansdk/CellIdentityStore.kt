package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * The stored cell identities of CellIdentityRepository. Each row gives its identity back when
 * invoked.
 */
interface CellIdentityStore {

    /**
     * When the latest identity was stored; the epoch start when none is stored.
     */
    fun getLastDate(): WeplanDate

    fun add(cellIdentity: CellIdentity2)

    fun clear()

    fun getAll(): List<() -> CellIdentity2>
}
