package com.zalrobex.weplansdk;

/**
 * Mobility settings repository with an enabled flag and listeners.
 */
public interface MobilitySettingsStore extends Repository<CellHintConfig> {

    boolean isEnabled();

    void addListener(Callbacks.ApiCall listener);
}
