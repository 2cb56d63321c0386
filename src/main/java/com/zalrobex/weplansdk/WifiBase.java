package com.zalrobex.weplansdk;

/**
 * Declares an abstract base type with only a no-argument constructor.
 */
public abstract class WifiBase {

    public WifiBase() {
        super();
    }
}
