package com.zalrobex.weplansdk;

/**
 * The coverage a SIM last had: that of its cell (from the radio technology) and that of the
 * network it is registered on.
 */
public interface CellDataSnapshot {

    CoverageType getCellCoverage();

    CoverageType getNetworkCoverage();
}
