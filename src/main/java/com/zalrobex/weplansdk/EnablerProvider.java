/*
 * Supplies two enablers, a primary one and a secondary one, to callers.
 */
package com.zalrobex.weplansdk;

public interface EnablerProvider {
    Enabler getPrimaryEnabler();

    Enabler getSecondaryEnabler();
}
