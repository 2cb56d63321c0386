/*
 * Anything that can report its name as a string.
 */
package com.zalrobex.weplansdk;

public interface NamedSource {
    String getName();
}
