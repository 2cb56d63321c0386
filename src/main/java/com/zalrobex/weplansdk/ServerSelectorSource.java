/*
 * Returns the server selector that matches a given selection mode.
 */
package com.zalrobex.weplansdk;

public interface ServerSelectorSource {
    ServerSelector getServerSelector(SelectionMode selectionMode);
}
