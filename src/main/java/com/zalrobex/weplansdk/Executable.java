/*
 * Single action with no arguments and no result, run on demand.
 */
package com.zalrobex.weplansdk;

public interface Executable {
    void run();
}
