/*
 * Supplies the DataUsageRepository instance to callers through one getter.
 */
package com.zalrobex.weplansdk;

public interface DataUsageRepositoryProvider {
    DataUsageRepository get();
}
