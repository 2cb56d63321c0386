/*
 * Supplies a ProcessState, whose isRunning reports the running flag.
 */
package com.zalrobex.weplansdk;

public interface StateProvider {
    ProcessState getState();
}
