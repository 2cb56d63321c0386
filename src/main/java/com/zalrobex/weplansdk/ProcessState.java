/*
 * Reports a single running flag as a boolean.
 */
package com.zalrobex.weplansdk;

public interface ProcessState {
    boolean isRunning();
}
