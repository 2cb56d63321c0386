package com.zalrobex.weplansdk

/**
 * A stored indoor record (cells, Wi-Fi scan, sensors and device state, plus SDK info), as the sync
 * serializer names it.
 */
typealias Indoor = CellDataSource2
