package com.zalrobex.weplansdk;

/**
 * Receives snapshots with their SIM info and holds one SendPolicy listener.
 */
public interface SnapshotProvider<SNAPSHOT> {
    void onSnapshot(SNAPSHOT snapshot, SimConnectionInfo connectionInfo);
    SendPolicy getListener();
    void setListener(SendPolicy listener);
}
