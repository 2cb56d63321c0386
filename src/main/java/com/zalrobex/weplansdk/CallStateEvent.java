/*
 * Timed snapshot that also carries a CallState value.
 */
package com.zalrobex.weplansdk;

public interface CallStateEvent extends TimedSnapshot {
    CallState getCallState();
}
