/*
 * Marker interface that declares no methods of its own.
 */
package com.zalrobex.weplansdk;

public interface MobilityInfo {
}
