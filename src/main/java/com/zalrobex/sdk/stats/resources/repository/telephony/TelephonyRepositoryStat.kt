/*
 * Declares access to cell data: listen and unlisten register a listener for chosen phone-state
 * flags, getCells hands cells to a callback, and the properties return cell data directly.
 */
package com.zalrobex.sdk.stats.resources.repository.telephony

import com.zalrobex.sdk.stats.domain.cell.CellEnvironmentStat
import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat

interface TelephonyRepositoryStat {
    fun listen(listener: SdkPhoneListenerStat, flags: List<PhoneStateFlagsStat>)
    fun unlisten(listener: SdkPhoneListenerStat)
    fun getCells(callback: (List<CellStat<CellIdentityStat, CellSignalStat>>?) -> Unit)
    //Non-Listenable cell data
    val cells: List<CellStat<CellIdentityStat, CellSignalStat>>?
    val subscriptionId: Int?
    val primaryCell: CellStat<CellIdentityStat, CellSignalStat>?
        get() = cellEnvironment?.primaryCell
    /**
     * primaryCell's default getter reads from this, so it is null whenever cellEnvironment is
     * null.
     */
    val cellEnvironment: CellEnvironmentStat?
}
