/*
 * Holder whose setter accepts any WifiScanSettings, while its getter returns the generic subtype.
 */
package com.zalrobex.weplansdk;

public interface WifiScanSettingsHolder<T extends WifiScanSettings> {
    void set(WifiScanSettings settings);

    T get();
}
