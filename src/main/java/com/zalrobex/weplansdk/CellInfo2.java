package com.zalrobex.weplansdk;

/**
 * Declares a timed snapshot that also exposes a CellIdentity2.
 */
public interface CellInfo2 extends TimedSnapshot {
    CellIdentity2 getCellIdentity();
}
