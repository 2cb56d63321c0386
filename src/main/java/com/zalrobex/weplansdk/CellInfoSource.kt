/*
 * Declares the cell and network readings that a source must supply. Only the status snapshot has a
 * default, and that default returns null.
 */
package com.zalrobex.weplansdk

interface CellInfoSource {
    fun getStatusSnapshot(): SdkExtensions? {
        return null
    }

    fun getServiceInfo(): RoamingState
    fun getDataInfo(): NetworkType3
    fun isCarrierAggregationEnabled(): Boolean
    fun getPrimaryCell(): CellSwitchType
    fun getCellConnection(): RilRadioTechnology
    fun getCellIdentity(): CellIdentity2?
    fun getNrState(): RestrictionState
}
