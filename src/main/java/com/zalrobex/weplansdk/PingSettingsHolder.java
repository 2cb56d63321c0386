/*
 * Holder whose setter accepts any PingSettings3, while its getter returns the generic subtype.
 */
package com.zalrobex.weplansdk;

public interface PingSettingsHolder<T extends PingSettings3> {
    void set(PingSettings3 pingSettings);
    T get();
}
