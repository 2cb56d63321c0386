package com.zalrobex.weplansdk;

/**
 * Coverage, registration and identity of one cell link.
 */
public interface CellConnectionStatus {

    CoverageType getCellCoverage();

    /**
     * True when the SIM's voice service is on (COVERAGE_ON), so the SIM is ready.
     */
    boolean isSimReady();

    /**
     * True once the latest service state is more than a second old, so the cell info has settled.
     */
    boolean hasTimeMargin();

    CellIdentity2 getCellIdentity();

    Integer getSubscriptionId();
}
