package com.zalrobex.weplansdk

/**
 * The Wi-Fi details read where the platform offers them; null where it does not.
 */
interface WifiExtendedInfo {
    fun getTransferStats(): TransferStats?
    fun getLocationCoordinates(): LocationCoordinates?
}
