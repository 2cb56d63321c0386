/*
 * Repository that gets and sets SortingSettings and adds no methods of its own.
 */
package com.zalrobex.weplansdk;

public interface SortingSettingsRepository extends Repository<SortingSettings> {
}
