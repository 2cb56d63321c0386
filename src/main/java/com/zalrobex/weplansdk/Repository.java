/*
 * Generic store that gets and sets one SETTINGS value.
 */
package com.zalrobex.weplansdk;

public interface Repository<SETTINGS> {
    SETTINGS getSettings();

    void setSettings(SETTINGS settings);
}
