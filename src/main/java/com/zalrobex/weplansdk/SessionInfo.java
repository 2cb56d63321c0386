package com.zalrobex.weplansdk;

/**
 * Combines PlaybackInfo and HostTestInfo, adding no members.
 */
public interface SessionInfo extends PlaybackInfo, HostTestInfo {
}
