package com.zalrobex.weplansdk;

/**
 * Producer of snapshots that notifies its listeners.
 */
public interface SnapshotListenerRegistry<SNAPSHOT> {

    /**
     * Listener notified when a new snapshot is captured.
     */
    interface SnapshotListener<SNAPSHOT> {
        /**
         * Receives each captured snapshot together with the SIM connection it belongs to.
         */
        void onSnapshot(SNAPSHOT snapshot, SimConnectionInfo connectionInfo);
    }

    /**
     * Method to add a listener.
     */
    void addListener(SnapshotListener<SNAPSHOT> listener);

    /**
     * Method to update the captured data.
     */
    void update(Object o);
}
