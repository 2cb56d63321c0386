/*
 * Switch with enable and disable actions that return nothing.
 */
package com.zalrobex.weplansdk;

public interface Enabler {
    void disable();

    void enable();
}
