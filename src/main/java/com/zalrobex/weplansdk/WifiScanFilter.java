/*
 * Reduces a wifi scan list using WifiScanSettings. The public method takes and returns a raw List
 * and passes it straight to the typed worker, which filters by RSSI, sorts and trims the list. The
 * input list is never changed, because the filter step copies the matching entries into a new
 * list.
 */
package com.zalrobex.weplansdk;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class WifiScanFilter {

    /**
     * Every element must be a CellSignal4, or the cast inside the loop throws ClassCastException.
     */
    public static final List filter(List wifiNetworkSdkList,
                                    WifiScanSettings settings) {
        return filterScans(wifiNetworkSdkList, settings);
    }

    // Keeps the scans at or above the minimum RSSI, strongest first, up to the configured limit.
    private static final List<CellSignal4> filterScans(List<? extends CellSignal4> wifiNetworkSdkList,
                                                       WifiScanSettings settings) {
        List<CellSignal4> filtered = new ArrayList<>();
        CellSignal4 networkScan;
        boolean predicate;
        for (Object element : wifiNetworkSdkList) {
            networkScan = (CellSignal4) element;
            // The comparison includes equality: with the default minimum of -90, an RSSI of -90 is
            // kept and -91 is dropped.
            predicate = networkScan.getRssi() >= settings.getMinRssi();
            if (predicate) {
                filtered.add(networkScan);
            }
        }

        List<CellSignal4> sortedWith = CollectionsKt.sortedWith(filtered, new Comparator<CellSignal4>() {
            @Override
            public final int compare(CellSignal4 obj, CellSignal4 obj2) {
                // The arguments are swapped (obj2 before obj), so the order is descending; RSSIs
                // -70, -50 and -80 sort to -50, -70, -80.
                return ComparisonsKt.compareValues(obj2.getRssi(), obj.getRssi());
            }
        });
        // The sorted copy and the configured limit are handed to takeFirst, and its result is
        // returned as is.
        return ListExtensionsKt.takeFirst(sortedWith, settings.getLimit());
    }
}
