package com.zalrobex.weplansdk;

/**
 * The coverage a SIM was last seen with: of its network and of its cell.
 */
public interface CellDataSnapshot {

    CoverageType getNetworkCoverage();

    CoverageType getCellCoverage();
}
