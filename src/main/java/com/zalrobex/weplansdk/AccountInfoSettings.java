/*
 * Settings for account info: how many days it stays valid and whether real account info is on,
 * plus a shared default instance.
 */
package com.zalrobex.weplansdk;

public interface AccountInfoSettings {
    int getValidDays();

    boolean isRealAccountInfoEnabled();

    public static final class DefaultAccountInfoSettings implements AccountInfoSettings {
        public static final DefaultAccountInfoSettings INSTANCE = new DefaultAccountInfoSettings();

        private DefaultAccountInfoSettings() {
        }

        @Override
        public int getValidDays() {
            // The default keeps account info valid for 1 day.
            return 1;
        }

        @Override
        public boolean isRealAccountInfoEnabled() {
            return true;
        }
    }
}
