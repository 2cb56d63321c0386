package com.zalrobex.weplansdk;

/**
 * A connection snapshot that names the SIM subscription it was sampled on; RelationLinePlanUtils
 * reads the relation line plan id from it.
 */
public interface SampleableSnapshot {
    SimConnectionInfo getSimConnectionInfo();
}
