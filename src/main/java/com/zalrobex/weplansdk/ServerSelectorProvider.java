package com.zalrobex.weplansdk;

/**
 * Returns the server selector for a given selection mode.
 */
public interface ServerSelectorProvider {
    ServerSelector getServerSelector(SelectionMode selectionMode);
}
