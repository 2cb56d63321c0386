package com.zalrobex.weplansdk;

/**
 * Enabled, sync, running and completed flags for one KPI; the enabled and sync flags can be set.
 */
public interface KpiListener {
    boolean isCompleted();

    boolean isEnabled();

    boolean isRunning();

    boolean isSyncEnabled();

    void setEnabled(boolean enabled);

    void setSyncEnabled(boolean enabled);
}
