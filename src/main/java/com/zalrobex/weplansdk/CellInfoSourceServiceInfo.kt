package com.zalrobex.weplansdk

/**
 * Property form of CellInfoSource.getServiceInfo(), the roaming state of the cell's service,
 * as ServiceStateWrapper reads it (psInfo?.serviceInfo?.roamingType).
 */
val CellInfoSource.serviceInfo: RoamingState
    get() = getServiceInfo()
