package com.zalrobex.weplansdk;

/**
 * Static helper. The caller must pass a snapshot whose SIM connection info is non-null, because
 * the id is read from it directly.
 */
public final class RelationLinePlanUtils {

    /**
     * Method to obtain the current relationLinePlanId in the current connection snapshot
     *
     * @param connectionStats The SampleableSnapshot to read the relationLinePlanId from
     * @return The id of the current relationLinePlanId
     */
    public static final int getRelationLinePlanId(SampleableSnapshot connectionStats) {
        return readRelationLinePlanId(connectionStats);
    }

    private static final int readRelationLinePlanId(SampleableSnapshot connectionStats) {
        return connectionStats.getSimConnectionInfo().getRelationLinePlanId();
    }

}
