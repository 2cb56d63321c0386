package com.zalrobex.weplansdk;

public interface PingSettings {

    /**
     * Defaults: 4 pings 0.4 s apart, so 3 gaps give about 1.2 s from first to last.
     */
    final class DefaultPingSettings implements PingSettings {

        public static final DefaultPingSettings DEFAULT = new DefaultPingSettings();
        private DefaultPingSettings() {
            super();
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public double getIntervalInSeconds() {
            return 0.4;
        }

        @Override
        public String getUrl() {
            // Host name only, with no scheme or path.
            // The system property sdk.ping.host names another target (the tests: this machine).
            return System.getProperty("sdk.ping.host", "www.google.com");
        }
    }

    int getCount();
    double getIntervalInSeconds();
    String getUrl();
}
