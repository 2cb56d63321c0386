package com.zalrobex.weplansdk;

/**
 * Single source of the current SIM connection status.
 */
public interface SimConnectionProvider {
    /**
     * Obtains the SIM connection status
     */
    DeviceNetworkInfo getSimConnectionStatus();
}
