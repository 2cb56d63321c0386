/*
 * Two power states: the power is on or the power is off.
 */
package com.zalrobex.weplansdk;

public enum PowerState2 {
    PowerOn,
    PowerOff
}
