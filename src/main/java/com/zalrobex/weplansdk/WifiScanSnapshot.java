package com.zalrobex.weplansdk;

import java.util.List;

/**
 * Exposes the list of CellSignal4 entries from a Wi-Fi scan.
 */
public interface WifiScanSnapshot {
    List<CellSignal4> getScanWifiList();
}
