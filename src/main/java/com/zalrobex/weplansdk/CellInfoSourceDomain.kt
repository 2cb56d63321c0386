package com.zalrobex.weplansdk

/**
 * A registration entry's transport (WWAN or WLAN) and domain (circuit or packet switched), as the
 * test summary looks entries up.
 */
fun CellInfoSource.getTransportType(): NetworkType3 = getDataInfo()

fun CellInfoSource.getDomain(): CellSwitchType = getPrimaryCell()
