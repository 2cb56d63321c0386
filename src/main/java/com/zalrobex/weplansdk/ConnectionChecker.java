package com.zalrobex.weplansdk;

/**
 * Call isSupported first to know whether getStatus can handle these ping settings.
 */
public interface ConnectionChecker extends ConnectionProbe {

    /**
     * Checks the connection with the given ping settings.
     *
     * @return PingResult the result of the ping
     */
    PingResult getStatus(PingSettings3 pingSettings);

    /**
     * @return true if the given ping settings can be handled, false otherwise
     */
    boolean isSupported(PingSettings3 pingSettings);
}
