/*
 * Supplies a WifiScanResult to callers through a single getter.
 */
package com.zalrobex.weplansdk;

public interface CellEnvironmentProvider {
    WifiScanResult getScanResult();
}
