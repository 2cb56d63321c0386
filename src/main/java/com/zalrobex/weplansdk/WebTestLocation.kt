package com.zalrobex.weplansdk

/**
 * Where the device stood when the web test ran.
 */
class WebTestLocation(val latitude: Double, val longitude: Double)
