/*
 * KPI repository that saves a scan snapshot with its SIM subscription and deletes stored entries
 * by a list of ids.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface IdentifiableSnapshotRepository<GROUP extends IdentifiableSnapshot> extends KpiRepository<GROUP> {
    void deleteById(List<Integer> list);

    void save(ScanSnapshot scanSnapshot, SimConnectionInfo sdkSubscription);
}
