/*
 * Wifi scan tuning: two ban times in milliseconds, a result limit and a minimum RSSI. The nested
 * singleton holds fixed defaults.
 */
package com.zalrobex.weplansdk;

public interface WifiScanSettings {

    long getBanTimeInMillis();

    long getForceScanWifiBanTimeInMillis();

    int getLimit();

    int getMinRssi();

    /**
     * Its private constructor keeps Instance as the only object; WifiScanFilter reads getLimit and
     * getMinRssi from these settings.
     */
    final class DefaultWifiScanSettings implements WifiScanSettings {

        public static final DefaultWifiScanSettings Instance = new DefaultWifiScanSettings();

        private DefaultWifiScanSettings() {}

        @Override
        public long getBanTimeInMillis() {
            // 5 * 60 * 1000 is 300000 milliseconds, five minutes; both ban times use this same
            // default.
            return 5 * 60 * 1000;
        }

        @Override
        public long getForceScanWifiBanTimeInMillis() {
            return 5 * 60 * 1000;
        }

        @Override
        public int getLimit() {
            return 10;
        }

        @Override
        public int getMinRssi() {
            // With this default, WifiScanFilter drops any scan whose RSSI is below -90.
            return -90;
        }
    }
}
