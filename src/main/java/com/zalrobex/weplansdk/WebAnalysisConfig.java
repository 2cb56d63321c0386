/*
 * Holds web analysis settings: one WaitTimeSettings for each of 2G, 3G, 4G, 5G and wifi, a flag
 * for saving raw timing info, a ban time in minutes and a URL list. The nested singleton gives the
 * defaults.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface WebAnalysisConfig {

    WaitTimeSettings get2gWebAnalysisSettings();

    WaitTimeSettings get3gWebAnalysisSettings();

    WaitTimeSettings get4gWebAnalysisSettings();

    WaitTimeSettings get5gWebAnalysisSettings();

    WaitTimeSettings getWifiWebAnalysisSettings();

    boolean saveRawTimingInfo();

    int getBanTimeInMinutes();

    List<String> getUrlList();

    /**
     * Defaults save raw timing, use a 60 minute ban time and have no URLs. Its private constructor
     * keeps Instance as the only object.
     */
    final class DefaultWebAnalysisConfig implements WebAnalysisConfig {

        public static final DefaultWebAnalysisConfig Instance = new DefaultWebAnalysisConfig();

        private DefaultWebAnalysisConfig() {}

        @Override
        public WaitTimeSettings get2gWebAnalysisSettings() {
            // The same shared default INSTANCE is returned for all five network types, so the
            // default wait times do not vary by network.
            return WaitTimeSettings.DefaultWaitTimeSettings.INSTANCE;
        }

        @Override
        public WaitTimeSettings get3gWebAnalysisSettings() {
            return WaitTimeSettings.DefaultWaitTimeSettings.INSTANCE;
        }

        @Override
        public WaitTimeSettings get4gWebAnalysisSettings() {
            return WaitTimeSettings.DefaultWaitTimeSettings.INSTANCE;
        }

        @Override
        public WaitTimeSettings get5gWebAnalysisSettings() {
            return WaitTimeSettings.DefaultWaitTimeSettings.INSTANCE;
        }

        @Override
        public WaitTimeSettings getWifiWebAnalysisSettings() {
            return WaitTimeSettings.DefaultWaitTimeSettings.INSTANCE;
        }

        @Override
        public boolean saveRawTimingInfo() {
            return true;
        }

        @Override
        public int getBanTimeInMinutes() {
            return 60;
        }

        @Override
        public List<String> getUrlList() {
            // Collections.emptyList is immutable, so callers that need to add URLs must copy it
            // first; adding to it throws UnsupportedOperationException.
            return java.util.Collections.emptyList();
        }
    }
}
