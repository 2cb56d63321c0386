package com.zalrobex.weplansdk

/**
 * Where the SDK keeps the client credentials the host enabled it with.
 */
interface ConfigRepository {
    fun getConfig(): ClientCredentials2?
    fun saveConfig(sdkConfig: ClientCredentials2)
}
