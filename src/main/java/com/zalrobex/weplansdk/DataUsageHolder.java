/*
 * Holder with a single getter that returns the current DataUsageProvider.
 */
package com.zalrobex.weplansdk;

public interface DataUsageHolder {
    DataUsageProvider get();
}
