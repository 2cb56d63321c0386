package com.zalrobex.weplansdk;

/**
 * Adds a string hint to NetworkSignalStats.
 */
public interface Hintable extends NetworkSignalStats {

    String getHint();
}
