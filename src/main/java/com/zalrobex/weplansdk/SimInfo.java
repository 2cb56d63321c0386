package com.zalrobex.weplansdk;

/**
 * A SIM as the phone reports it: its subscription, slot, operator codes and names.
 */
public interface SimInfo {

    int getSubscriptionId();

    int getSlotIndex();

    int getMcc();

    int getMnc();

    String getCountryIso();

    String getDisplayName();

    String getCarrierName();

    String getIccId();

    int getTintColor();

    SimState getSimState();

    /**
     * Null when the platform does not tell.
     */
    Boolean isActive();

    /**
     * Uses the ICC id when available, otherwise the subscription id.
     */
    default String getSimId() {
        // On legacy Android versions the subscription id is always used, even when an ICC id is
        // present.
        return AndroidVersion.INSTANCE.isLegacy() || getIccId().isEmpty()
                ? String.valueOf(getSubscriptionId()) : getIccId();
    }
}
