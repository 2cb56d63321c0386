package com.zalrobex.weplansdk;

/**
 * Combines DeviceNetworkInfo and TimedSnapshot into one type, adding no members.
 */
public interface ConnectionSnapshot extends DeviceNetworkInfo, TimedSnapshot {
}
