/*
 * Two status flags: whether it is active and whether it is roaming.
 */
package com.zalrobex.weplansdk;

public interface StatusFlags {
    boolean isActive();

    boolean isRoaming();
}
