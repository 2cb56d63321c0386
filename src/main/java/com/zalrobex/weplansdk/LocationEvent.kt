package com.zalrobex.weplansdk

/**
 * A location result as the location-group KPI receives it from the location detector.
 */
typealias LocationEvent = WeplanLocationWrapper
