package com.zalrobex.weplansdk;

/**
 * Saves trigger availability and notifies API-call listeners.
 */
public interface TriggerSettingsRepository {

    void save(TriggerAvailability triggerAvailability);

    void addListener(Callbacks.ApiCall listener);
}
