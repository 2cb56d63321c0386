package com.zalrobex.weplansdk;

/**
 * Coverage, registration and identity of one cell link.
 */
public interface CellConnectionStatus {

    CoverageType getCellCoverage();

    /**
     * Whether the voice link has coverage now.
     */
    boolean isVoiceCoverageOn();

    /**
     * Whether the latest event of the link is too old to go by.
     */
    boolean isLatestEventExpired();

    /**
     * Registered while the voice link has coverage.
     */
    default boolean isRegistered() { return isVoiceCoverageOn(); }

    /**
     * Active while the latest event is still fresh.
     */
    default boolean isActive() { return !isLatestEventExpired(); }

    CellIdentity2 getCellIdentity();

    Integer getSubscriptionId();
}
