/*
 * Reports the coverage type separately for the cell and for the network.
 */
package com.zalrobex.weplansdk;

public interface CoverageProvider {
    CoverageType getCellCoverage();

    CoverageType getNetworkCoverage();
}
