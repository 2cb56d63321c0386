package com.zalrobex.weplansdk

/**
 * A stored location group (fixes grouped by distance or Wi-Fi, with the SDK info it was saved
 * with), as the sync serializer names it.
 */
typealias LocationGroup = IdentifiableSnapshot
