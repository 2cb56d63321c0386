/*
 * Returns a list of location snapshots for the given sensor settings.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface LocationSnapshotProvider {
    List<LocationSnapshot> getLocationSnapshots(SensorSettings sensorSettings);
}
