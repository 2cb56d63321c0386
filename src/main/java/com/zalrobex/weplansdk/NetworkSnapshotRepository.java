/*
 * KPI repository that saves a network snapshot together with its SIM connection info and deletes
 * scans by a list of ids.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface NetworkSnapshotRepository<SCAN extends Identifiable> extends KpiRepository<SCAN> {

    void save(NetworkSnapshot networkSnapshot,
              SimConnectionInfo connectionInfo);

    void deleteById(List<Integer> idList);

}
