/*
 * Lists detailed coverage states, from unknown, no SIM and off through 2G to 4G and three 5G
 * states, each with a display label.
 */
package com.zalrobex.sdk.stats.view.coverage;

public enum CoverageDetailed {

    Unknown("Unknown"),
    SimUnavailable("No Sim"),
    Null("Null"),
    Limited("Limited"),
    Off("Off"),
    Coverage2G("2G"),
    Coverage3G("3G"),
    Coverage4G("4G"),
    Coverage5GRestricted("5G Restricted"),
    Coverage5GAvailable("5G Available"),
    Coverage5GConnected("5G Connected");

    CoverageDetailed(String readableName) {
        this.readableName = readableName;
    }

    /**
     * Set once per constant; for example, Coverage5GRestricted holds "5G Restricted".
     */
    private final String readableName;

    public final String getReadableName() {
        return readableName;
    }
}
