package com.zalrobex.weplansdk

/**
 * A stored location-cell record (a location fix with its serving and secondary cells, plus SDK
 * info), as the sync serializer names it.
 */
typealias LocationCell = SecondaryCellsProvider
