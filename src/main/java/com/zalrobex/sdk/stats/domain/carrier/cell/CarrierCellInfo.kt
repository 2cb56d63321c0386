package com.zalrobex.sdk.stats.domain.carrier.cell

/**
 * What a carrier knows about one of its cells.
 */
interface CarrierCellInfo
