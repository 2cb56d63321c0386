/*
 * Declares the queries for the current connection, its SSID, the carrier and a throughput
 * snapshot.
 */
package com.zalrobex.mythroughput.domain.network;

import com.zalrobex.mythroughput.data.enums.Connection;
import com.zalrobex.mythroughput.data.model.ThroughputSnapshot;

public interface NetworkRepository {

    Connection getCurrentConnection();
    String getActualSsid();
    String getCarrier();
    ThroughputSnapshot getSnapshot();

}
