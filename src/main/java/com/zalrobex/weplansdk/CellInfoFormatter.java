/*
 * Builds a multi-line, indented text report of a SIM's line plan and carrier, followed by the
 * current cell, channel, voice and data radio state, carrier aggregation flag and bandwidth list.
 * The public format method only delegates to the private describe method. That method reads each
 * value directly from its two arguments, in a fixed order, into one StringBuilder.
 */
package com.zalrobex.weplansdk;

public final class CellInfoFormatter {

    /**
     * Public entry point; it adds nothing and returns exactly the text that describe builds.
     */
    public static final String format(ConnectionStatsSource connectionStatsSource,
                                              SimConnectionInfo simInfo) {
        return describe(connectionStatsSource, simInfo);
    }

    private static final String describe(ConnectionStatsSource connectionStatsSource, SimConnectionInfo simInfo) {
        StringBuilder sb = new StringBuilder();
        // Every section starts with a newline and three spaces, so the text begins with a line
        // break and each line is indented by three spaces.
        sb.append("\n   RLP: ");
        sb.append(simInfo.getRelationLinePlanId());
        sb.append(" (");
        sb.append(simInfo.getCarrierName());
        sb.append(")");
        sb.append("\n   ");
        String cellIdentityString = null;
        CellIdentity2 cellIdentity = connectionStatsSource.getCellIdentity();
        if (cellIdentity != null) {
            cellIdentityString = "Cell: " + cellIdentity.getType() +
                    ", id: " + cellIdentity.getCellId() +
                    " (" + cellIdentity.getNonEncriptedCellId() + ")";
        }

        // When there is no cell identity, the line reads "Cell Not Available" in place of the
        // type, id and non-encrypted id.
        sb.append(cellIdentityString != null ? cellIdentityString : "Cell Not Available");
        sb.append("\n   Channel: ");
        sb.append(connectionStatsSource.getChannel());
        sb.append("\n   - VOICE: ");
        // The voice and data lines share one layout: radio technology code, then coverage status
        // label, then coverage label, separated by single spaces.
        sb.append(connectionStatsSource.getVoiceRadioTechnology().getCode());
        sb.append(' ');
        sb.append(connectionStatsSource.getVoiceCoverageStatus().getLabel());
        sb.append(' ');
        sb.append(connectionStatsSource.getVoiceCoverage().getLabel());
        sb.append("\n   - DATA: ");
        sb.append(connectionStatsSource.getDataRadioTechnology().getCode());
        sb.append(' ');
        sb.append(connectionStatsSource.getDataCoverageStatus().getLabel());
        sb.append(' ');
        sb.append(connectionStatsSource.getDataCoverage().getLabel());
        sb.append("\n   CA Enabled: ");
        sb.append(connectionStatsSource.isCarrierAggregationEnabled());
        sb.append("\n   Bandwidths: [");
        String bandwidthCA = "";
        for (Object bandwidth : connectionStatsSource.getBandwidths()) {
            // Each bandwidth is cast to Number and truncated to an int, and every entry is
            // followed by a comma, including the last. Values 20.0 and 10 give "[20,10,]", and an
            // empty list gives "[]".
            bandwidthCA = bandwidthCA + ((Number) bandwidth).intValue() + ',';
        }
        sb.append(bandwidthCA);
        sb.append(']');
        return sb.toString();
    }
}
