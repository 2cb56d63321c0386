/*
 * Filters Wi-Fi scan signals for a location group by minimum RSSI, orders them by signal strength
 * and caps the count.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.weplansdk.LocationGroupSettingsRepository.LocationGroupSettings;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class WifiScanFilters {
    /**
     * Entry point that hands the same list and settings to filterByRssi.
     */
    public static final List filter(List list, LocationGroupConfig settings) {
        return filterByRssi(list, settings);
    }

    // Keeps scans at or above the minimum RSSI, strongest first, up to the configured limit.
    private static final List<CellSignal4> filterByRssi(List<? extends CellSignal4> list, LocationGroupConfig settings) {
        ArrayList arrayList = new ArrayList();
        for (CellSignal4 scan : list) {
            // The threshold is inclusive: with a minimum of -80, a scan at -80 is kept and one at
            // -81 is dropped.
            if (scan.getRssi() >= settings.getMinWifiRssi()) {
                arrayList.add(scan);
            }
        }
        return ListExtensionsKt.takeFirst(CollectionsKt.sortedWith(arrayList, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                // The arguments are swapped so the sort runs in descending order: RSSIs -50, -70
                // and -60 come out as -50, -60 and -70.
                return ComparisonsKt.compareValues(((CellSignal4) second).getRssi(), ((CellSignal4) first).getRssi());
            }
        }), settings.getWifiLimit());
    }
}
