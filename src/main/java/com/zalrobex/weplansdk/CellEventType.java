/*
 * Kinds of cell events: call state, service state, channel configuration, data connection and
 * signal strength.
 */
package com.zalrobex.weplansdk;

public enum CellEventType {
    SimCallState,
    ExtendedServiceState,
    PhysicalChannelConfiguration,
    DataConnectionState,
    SignalStrength
}
