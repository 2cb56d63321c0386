package com.zalrobex.weplansdk;

/**
 * Asks the implementer to reload its state.
 */
public interface Refreshable {
    void refresh();
}
