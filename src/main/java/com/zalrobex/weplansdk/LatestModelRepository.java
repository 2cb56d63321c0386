package com.zalrobex.weplansdk;

/**
 * Adds a query for the latest model matching a SIM, a time range, a frequency and a package name.
 */
public interface LatestModelRepository<MODEL extends SecondaryCellsProvider> extends KpiRepository<MODEL> {

    MODEL getLatest(SimConnectionInfo simConnectionInfo, long dateStart, long dateEnd, long maxFrequency, String packageName);

}
