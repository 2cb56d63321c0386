package com.zalrobex.weplansdk;

/**
 * Declares an abstract base type with no members.
 */
public abstract class CellBase {
}
