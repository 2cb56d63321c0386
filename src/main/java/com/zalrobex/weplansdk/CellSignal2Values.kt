package com.zalrobex.weplansdk

/*
 * The Wi-Fi signal of a cell data snapshot as the usage snapshotter reads it.
 */
val CellSignal2.rssi: Int?
    get() = getRssi()
