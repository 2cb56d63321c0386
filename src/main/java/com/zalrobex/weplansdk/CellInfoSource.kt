package com.zalrobex.weplansdk

interface CellInfoSource {
    /**
     * Defaults to null, so implementers need not supply a status snapshot.
     */
    fun getStatusSnapshot(): SdkExtensions? {
        return null
    }

    val serviceInfo: RoamingState
    val dataInfo: NetworkType3
    val isRegistered: Boolean
    val primaryCell: CellSwitchType
    val cellConnection: RilRadioTechnology
    val cellIdentity: CellIdentity2
    val nrState: RestrictionState
}
