/*
 * Exposes summed incoming and outgoing bytes with a timestamp and connection, and converts them
 * into a ThroughputModel. The default toThroghput forwards to the static DefaultImpls, so the
 * conversion is written once and can be called with any implementation.
 */
package com.zalrobex.mythroughput.domain.throughputbyminute;

import com.zalrobex.mythroughput.data.enums.Connection;
import com.zalrobex.mythroughput.domain.throughput.Throughput;
import com.zalrobex.mythroughput.domain.throughput.ThroughputModel;

public interface ThroughputByMinute {
    public long getTimestampHour();
    public long getBytesOutSum();
    public long getBytesInSum();
    public Connection getConnection();

    default Throughput toThroghput() { return DefaultImpls.toThroghput(this); }

    public static final class DefaultImpls {
        public static Throughput toThroghput(ThroughputByMinute minute) {
            long timestampHour = minute.getTimestampHour();

            long bytesOutSum = minute.getBytesOutSum();
            long bytesInSum = minute.getBytesInSum();
            Connection connection = minute.getConnection();
            // The argument order puts bytesInSum before bytesOutSum, the reverse of how they are
            // read above; the last five arguments are always fixed zeros and nulls.
            return new ThroughputModel(timestampHour,
                                                    bytesInSum,
                                                    bytesOutSum,
                                                    connection,
                    0,
                    null, null,
                    null,
                    0);
        }
    }
}
