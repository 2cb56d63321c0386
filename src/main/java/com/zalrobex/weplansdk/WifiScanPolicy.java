package com.zalrobex.weplansdk;

/**
 * Gives a Wi-Fi scan ban time in milliseconds. DEFAULT fixes it at one hour.
 */
public interface WifiScanPolicy {

    final class DefaultWifiScanPolicy implements WifiScanPolicy {

        public static final DefaultWifiScanPolicy DEFAULT = new DefaultWifiScanPolicy();

        private DefaultWifiScanPolicy() {
            super();
        }

        @Override
        public long getWifiScanBanTime() {
            // 60 × 60 × 1000 = 3,600,000 ms; the L suffix makes the product a long.
            return 60 * 60 * 1000L;  // 60 minutes
        }
    }

    long getWifiScanBanTime();
}
