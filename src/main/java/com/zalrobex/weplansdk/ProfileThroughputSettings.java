package com.zalrobex.weplansdk;

/**
 * The global-throughput settings from the server: the base histogram config and one optional
 * throughput profile per network (2G, 3G, 4G, 5G and Wi-Fi). get picks the profile for a
 * connection and network: the Wi-Fi one on Wi-Fi whatever the mobile network, else the one of the
 * network's generation, and null where there is none.
 */
public interface ProfileThroughputSettings {

    BytesHistogramConfig getBaseSettings();

    ThroughputSettings2 getProfile2G();

    ThroughputSettings2 getProfile3G();

    ThroughputSettings2 getProfile4G();

    ThroughputSettings2 getProfile5G();

    ThroughputSettings2 getProfileWifi();

    default ThroughputSettings2 get(ConnectionType2 connection, NetworkType2 network) {
        if (connection == ConnectionType2.WIFI) {
            return getProfileWifi();
        }
        switch (network.getCoverage()) {
            case COVERAGE_2G:
                return getProfile2G();
            case COVERAGE_3G:
                return getProfile3G();
            case COVERAGE_4G:
                return getProfile4G();
            case COVERAGE_5G:
                return getProfile5G();
            default:
                return null;
        }
    }
}
