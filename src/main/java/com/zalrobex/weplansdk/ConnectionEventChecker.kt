package com.zalrobex.weplansdk

/**
 * Enabled while the connection detector's latest connection type is known (Wi-Fi, mobile,
 * roaming or tethering); disabled before any connection event and while it is UNKNOWN.
 */
class ConnectionEventChecker(private val connectionStatus: StatusHolder<ConnectionType2>): SyncPolicy2 {

    override fun isEnabled(): Boolean {
        val connectionType = connectionStatus.getCurrentData() ?: return false
        return !connectionType.isUnknown
    }
}
