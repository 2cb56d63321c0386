/*
 * KPI repository for app events that also takes AppNetworkSnapshot updates through onSnapshot.
 */
package com.zalrobex.weplansdk;

public interface AppNetworkListener<APP_EVENT extends Prioritized> extends KpiRepository<APP_EVENT> {
    void onSnapshot(AppNetworkSnapshot appNetworkSnapshot);
}
