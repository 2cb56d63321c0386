package com.zalrobex.weplansdk;

/**
 * Coverage, registration and identity of one cell link.
 */
public interface CellConnectionStatus {

    CoverageType getCellCoverage();

    boolean isRegistered();

    boolean isActive();

    CellIdentity2 getCellIdentity();

    Integer getSubscriptionId();
}
