/*
 * Ties a SIM slot index to a line plan id and a device id.
 */
package com.zalrobex.weplansdk;

public interface SimSlotRelation {
    int getRelationLinePlanId();

    int getRelationWeplanDeviceId();

    int getSlotIndex();
}
