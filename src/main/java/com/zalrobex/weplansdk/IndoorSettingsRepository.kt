package com.zalrobex.weplansdk

/**
 * Holds the indoor KPI settings.
 */
interface IndoorSettingsRepository : Repository<IndoorSettings>
