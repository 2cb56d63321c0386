/*
 * Read-only accessors for a throughput record: in and out byte sums, network identifiers,
 * connection type and an hour timestamp.
 */
package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.enums.Connection;

public interface Throughput {
    int getId();

    int getSubscriptionId();

    long getBytesInSum();

    long getBytesOutSum();

    String getBssid();

    long getTimestampHour();

    String getSsid();

    String getCarrier();

    Connection getConnection();

    default long getBytesTotal() { return DefaultImpls.getBytesTotal(this); }

    final class DefaultImpls {
            /**
             * Adds the in and out sums; for example, 1500 in and 500 out give 2000. A sum past
             * Long.MAX_VALUE wraps to a negative value.
             */
            public static long getBytesTotal(Throughput interfaceWithDefaultImpl){
                return interfaceWithDefaultImpl.getBytesInSum() + interfaceWithDefaultImpl.getBytesOutSum();
            }
    }
}
