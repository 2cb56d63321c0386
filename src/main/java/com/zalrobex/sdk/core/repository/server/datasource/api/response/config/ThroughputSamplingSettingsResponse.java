package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.ConnectionSample;
import com.zalrobex.weplansdk.ConnectionType2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's "throughputSampling" section. Starts from DefaultConnectionSample; the connections
 * arrive as ConnectionType2 values.
 */
public final class ThroughputSamplingSettingsResponse implements ConnectionSample {

    @Expose
    @SerializedName("sampleMillis")
    private final long sampleMillis;

    @Expose
    @SerializedName("sampleCounter")
    private final int sampleCounter;

    @Expose
    @SerializedName("connections")
    private final List<Integer> connections = new ArrayList<>();

    public ThroughputSamplingSettingsResponse() {
        ConnectionSample sample = ConnectionSample.DefaultConnectionSample.INSTANCE;
        this.sampleMillis = sample.getSampleMillis();
        this.sampleCounter = sample.getSampleCounter();
        for (ConnectionType2 connection : sample.getConnectionValues()) {
            connections.add(connection.getValue());
        }
    }

    @Override
    public long getSampleMillis() {
        return sampleMillis;
    }

    @Override
    public int getSampleCounter() {
        return sampleCounter;
    }

    @Override
    public List<ConnectionType2> getConnectionValues() {
        List<ConnectionType2> values = new ArrayList<>();
        for (Integer connection : connections) {
            values.add(ConnectionType2.ConnectionTypeFactory.fromValue(connection));
        }
        return values;
    }
}
