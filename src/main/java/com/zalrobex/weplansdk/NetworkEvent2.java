/*
 * Timed snapshot that also carries the network type it recorded.
 */
package com.zalrobex.weplansdk;

public interface NetworkEvent2 extends TimedSnapshot {
    NetworkType2 getNetwork();
}
