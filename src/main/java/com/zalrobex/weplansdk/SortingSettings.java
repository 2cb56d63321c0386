/*
 * Sorting settings type that declares no methods, with a singleton default instance that adds
 * none.
 */
package com.zalrobex.weplansdk;

public interface SortingSettings {

    public static final class DefaultSortingSettings implements SortingSettings {
        public static final DefaultSortingSettings INSTANCE = new DefaultSortingSettings();

        private DefaultSortingSettings() {
        }
    }
}
