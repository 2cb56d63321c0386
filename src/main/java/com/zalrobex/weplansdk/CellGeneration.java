/*
 * Enumerates network generations from 2G to 5G, plus a wifi value and an unknown value.
 */
package com.zalrobex.weplansdk;

public enum CellGeneration {
    Unknown,

    Mobile2G,

    Mobile3G,

    Mobile4G,

    Mobile5G,

    MobileWifi
}
