package com.zalrobex.weplansdk;

/**
 * Mobility settings repository with an availability flag and listeners.
 */
public interface MobilitySettingsStore extends Repository<CellHintConfig> {

    boolean isAvailable();

    void addListener(kotlin.jvm.functions.Function1<? super CellHintConfig, kotlin.Unit> listener);
}
